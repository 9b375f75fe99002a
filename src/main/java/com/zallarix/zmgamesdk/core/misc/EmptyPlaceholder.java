package com.zallarix.zmgamesdk.core.misc;

/**
 * Empty placeholder class
 */
class EmptyPlaceholder {
}
