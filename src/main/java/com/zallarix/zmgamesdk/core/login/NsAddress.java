/*
 * Holds one login server address as raw text and, when parsed with validation, as host and port.
 * parse and parseAll turn saved or received strings into these objects and drop entries that fail.
 */
package com.zallarix.zmgamesdk.core.login;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.ArrayUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Ns的地址类
 */

class NsAddress {
    String address = null;
    String host = null;
    int port = 0;

    NsAddress(String addr) {
        this.address = addr;
    }

    NsAddress(String host, int port) {
        this.host = host.trim();
        this.port = port;
        address = this.host + ":" + Integer.toString(this.port);
    }

    @Override
    public String toString() {
        return address;
    }

    /**
     * Without validation the trimmed text is kept as it is, with host null and port 0. With
     * validation the input must split on ':' into exactly two parts: "h:8000" gives host h and
     * port 8000, while "h:8000:1", a non-numeric port or null input gives null.
     */
    public static NsAddress parse(String input, boolean validate) {
        NsAddress address = null;
        if (!validate) {
            if (!TextUtils.isEmpty(input)) {
                address = new NsAddress(input.trim());
            }
            return address;
        }

        try {
            String[] parts = input.split(":");
            if (parts.length == 2) {
                String host = parts[0].trim();
                host = host.replaceAll("\t", "");
                int port = Integer.parseInt(parts[1]);
                address = new NsAddress(host, port);
            }
        } catch (Exception e) {
        }
        return address;
    }

    public static List<NsAddress> parseAll(String[] input, boolean validate) {
        // Returns null, not an empty list, when no entry parses.
        List<NsAddress> addresses = null;

        if (!ArrayUtils.isEmpty(input)) {
            for (String str : input) {
                NsAddress addr = NsAddress.parse(str, validate);
                if (addr != null) {
                    if (addresses == null) {
                        addresses = new LinkedList<NsAddress>();
                    }
                    addresses.add(addr);
                }
            }
        }
        return addresses;
    }
}
