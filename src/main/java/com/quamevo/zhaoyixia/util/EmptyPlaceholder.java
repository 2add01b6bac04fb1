/*
 * An empty package-private class with no members or behavior.
 */
package com.quamevo.zhaoyixia.util;

class EmptyPlaceholder {
}
