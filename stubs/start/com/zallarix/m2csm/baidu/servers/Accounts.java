package com.zallarix.m2csm.baidu.servers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The account table that the stand-in's login server, account centre and node server share. */
public final class Accounts {
    public static final class Account {
        public final String name;
        public final int zmId;
        public final int mobileId;
        public volatile String password;
        public volatile String nickname;
        /** The phone bound to the account (the node server's 2437), else null. */
        volatile String phone;
        /** Set only by a test's own call: the activation check answers unpaid otherwise. */
        public volatile boolean paid;
        /** Set only by a test's own call: the login tells a trial account so (test_play_flag). */
        public volatile boolean trial;

        Account(String name, String password, int zmId, int mobileId) {
            this.name = name;
            this.password = password;
            this.zmId = zmId;
            this.mobileId = mobileId;
            this.nickname = name;
        }
    }

    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    /** ZM ids are 8 digits, as the SDK's friend search takes them. */
    private final AtomicInteger nextId = new AtomicInteger(10000001);

    public synchronized Account add(String name, String password) {
        Account account = new Account(name, password, nextId.getAndIncrement(), nextId.getAndIncrement());
        byName.put(name, account);
        return account;
    }

    public Account get(String name) {
        return name == null ? null : byName.get(name);
    }

    /** The account whose ZM id is the given number, else null. */
    Account byZmId(String zmId) {
        return byName.values().stream().filter(a -> String.valueOf(a.zmId).equals(zmId)).findFirst().orElse(null);
    }

    /** A new guest account "<n>@mobile", without a password until its first login sets one. */
    public synchronized Account addGuest() {
        return add("g" + nextId.get() + "@mobile", null);
    }

    /** The account when the password is its own (a guest's first login sets it), else null. */
    public Account check(String name, String password) {
        Account account = get(name);
        if (account != null && account.password == null && password != null) {
            synchronized (this) {
                if (account.password == null) {
                    account.password = password;
                }
            }
        }
        return account != null && password != null && password.equals(account.password) ? account : null;
    }
}
