/*
 * An empty package-private class with no members.
 */
package com.zallarix.zmgamesdk.udpstatistic;

class UdpEmpty {}
