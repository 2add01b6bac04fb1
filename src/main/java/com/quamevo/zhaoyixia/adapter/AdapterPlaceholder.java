/*
 * Declares an empty package-private class with no members.
 */
package com.quamevo.zhaoyixia.adapter;

class AdapterPlaceholder {
}
