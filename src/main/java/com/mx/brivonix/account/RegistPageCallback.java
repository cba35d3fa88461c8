/*
 * Declares an empty interface, so implementers need provide no methods.
 */
package com.mx.brivonix.account;

public interface RegistPageCallback {
}
