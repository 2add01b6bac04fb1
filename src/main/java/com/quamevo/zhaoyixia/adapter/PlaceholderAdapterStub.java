/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quamevo.zhaoyixia.adapter;

class PlaceholderAdapterStub {
}
