/*
 * Builds the shared ModuleRegistry when this class is first initialized.
 */
package com.mx.talrolor;

final class ModuleRegistryHolder
{
  static final ModuleRegistry registry = new ModuleRegistry((byte) 0);
}
