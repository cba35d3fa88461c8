package com.mx.tallavo;

/**
 * Declares no methods, so an implementer needs no code.
 */
public abstract interface FlipListener {
}
