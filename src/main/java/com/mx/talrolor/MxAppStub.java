/*
 * Empty final class that declares no fields or methods.
 */
package com.mx.talrolor;

public final class MxAppStub {
}
