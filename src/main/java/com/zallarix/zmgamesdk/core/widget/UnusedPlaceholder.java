/*
 * Declares an empty package-private class with no members.
 */
package com.zallarix.zmgamesdk.core.widget;

class UnusedPlaceholder {
}
