/*
 * Counts byte frequencies and builds a Huffman tree to get a code length per byte value. It turns
 * those lengths into canonical codes and writes the length table, the input length and then the
 * packed bits. Only the lengths are stored, because a decoder can rebuild the same canonical codes
 * from them.
 */
package com.zallarix.zmgamesdk.core.misc.compress;

import java.io.ByteArrayOutputStream;
import java.util.PriorityQueue;

/**
 * Static Huffman coding of bytes. Output: the 256 code lengths (one byte each), the input
 * length (4 bytes, high first), then the canonical codes, high bit first, the last byte padded
 * with zeros.
 */
public class HuffmanTool implements CompressTool {

    private static final class Node implements Comparable<Node> {
        final long weight;
        final int symbol;
        final Node left;
        final Node right;

        Node(long weight, int symbol, Node left, Node right) {
            this.weight = weight;
            this.symbol = symbol;
            this.left = left;
            this.right = right;
        }

        @Override
        public int compareTo(Node o) {
            // Only weight is compared, so nodes of equal weight leave the queue in no fixed order.
            // The codes stay valid, since only depths are used afterwards.
            return Long.compare(weight, o.weight);
        }
    }

    @Override
    public byte[] compress(byte[] in) {
        long[] freq = new long[256];
        for (byte b : in) {
            freq[b & 0xff]++;
        }
        int[] lengths = new int[256];
        PriorityQueue<Node> queue = new PriorityQueue<>();
        for (int i = 0; i < 256; i++) {
            if (freq[i] > 0) {
                queue.add(new Node(freq[i], i, null, null));
            }
        }
        // A lone distinct byte value would be a root at depth 0, so it gets length 1 and each
        // occurrence becomes a single 0 bit. Empty input leaves every length 0, so the output is
        // just 260 bytes: 256 zero lengths and a length of 0.
        if (queue.size() == 1) {
            lengths[queue.peek().symbol] = 1;
        } else if (queue.size() > 1) {
            while (queue.size() > 1) {
                Node a = queue.poll();
                Node b = queue.poll();
                queue.add(new Node(a.weight + b.weight, -1, a, b));
            }
            // Merging the two lightest nodes until one remains gives the tree, and each leaf's
            // depth is its code length.
            assignLengths(queue.poll(), 0, lengths);
        }
        // canonical codes: by length, then by symbol
        long[] codes = new long[256];
        long code = 0;
        // Example: with lengths A=1, B=2, C=2, A gets 0. code then becomes 1 and is shifted to 2
        // (binary 10), so B gets 10 and C gets 11. Lengths above 64 get no code.
        for (int len = 1; len <= 64; len++) {
            for (int s = 0; s < 256; s++) {
                if (lengths[s] == len) {
                    codes[s] = code++;
                }
            }
            code <<= 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length / 2 + 260);
        for (int s = 0; s < 256; s++) {
            // write(int) keeps only the low 8 bits of each length.
            out.write(lengths[s]);
        }
        // The length goes out high byte first; each write keeps the low 8 bits of the shifted
        // value.
        out.write(in.length >>> 24);
        out.write(in.length >>> 16);
        out.write(in.length >>> 8);
        out.write(in.length);
        int acc = 0;
        int bits = 0;
        for (byte b : in) {
            int s = b & 0xff;
            for (int i = lengths[s] - 1; i >= 0; i--) {
                // Bits are taken from the code's highest used bit down to bit 0, so codes are
                // emitted high bit first.
                acc = (acc << 1) | (int) ((codes[s] >>> i) & 1);
                if (++bits == 8) {
                    out.write(acc);
                    acc = 0;
                    bits = 0;
                }
            }
        }
        if (bits > 0) {
            // Example: 3 leftover bits 101 shift by 5 to 10100000.
            out.write(acc << (8 - bits));
        }
        return out.toByteArray();
    }

    /**
     * Leaves are the only nodes built with null children, so a null left marks a symbol.
     */
    private static void assignLengths(Node node, int depth, int[] lengths) {
        if (node.left == null) {
            lengths[node.symbol] = depth;
            return;
        }
        assignLengths(node.left, depth + 1, lengths);
        assignLengths(node.right, depth + 1, lengths);
    }

    @Override
    public String getName() {
        return "Huffman";
    }

    @Override
    public String toString() {
        return getName();
    }
}
