/*
 * Empty marker interface with no methods, so implementers take on no obligations.
 */
package com.mx.draberex.callback;

public interface BaseView {

}
