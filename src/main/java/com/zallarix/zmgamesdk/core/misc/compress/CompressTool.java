package com.zallarix.zmgamesdk.core.misc.compress;

/** One way of compressing a block of bytes (CompressionStats measures each). */
public interface CompressTool {
    byte[] compress(byte[] in) throws Exception;

    String getName();
}
