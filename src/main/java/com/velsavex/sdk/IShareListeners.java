/*
 * An empty listener type with no methods. MainActivity passes null for it.
 */
package com.velsavex.sdk;

public interface IShareListeners {
}
