package com.mx.brivonix.account;

/**
 * Holds four string fields for AccountManager; clear resets all of them to null.
 */
final class AccountFieldHolder {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    final AccountManager owner;

    private AccountFieldHolder(AccountManager owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored and only forwards to the private constructor.
     */
    AccountFieldHolder(AccountManager owner, byte unused) {
        this(owner);
    }

    public final void clear() {
        this.firstValue = null;
        this.secondValue = null;
        this.thirdValue = null;
        this.fourthValue = null;
    }
}
