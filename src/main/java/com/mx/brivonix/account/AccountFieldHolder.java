/*
 * Holds four public strings tied to an owning AccountManager; callers set the fields directly, and
 * clear() nulls all four at once.
 */
package com.mx.brivonix.account;

final class AccountFieldHolder {
    public String key;
    public String userId;
    public String regionDomain;
    public String result;
    final AccountManager owner;

    private AccountFieldHolder(AccountManager owner) {
        this.owner = owner;
    }

    AccountFieldHolder(AccountManager owner, byte unused) {
        this(owner);
    }

    public final void clear() {
        this.key = null;
        this.userId = null;
        this.regionDomain = null;
        this.result = null;
    }
}
