/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zallarix.zmgamesdk.core.misc;

class EmptyStub {}
