/*
 * For an anonymous current user it sets onlineState to 0 and skips the network check. Otherwise it
 * runs the inherited check and, when online, asks the owner to schedule the next check after
 * checkInterval, which is first set to 600000 if it is not positive.
 */
package com.mx.brivonix.account;

final class PeriodicRefreshTask extends NetworkCheckTask {
    final AccountManager owner;

    PeriodicRefreshTask(AccountManager owner) {
        this.owner = owner;
    }

    public final void run() {
        if(AccountManager.isCurrentAnonymous()) {
            this.onlineState = 0;
        } else {
            super.run();
            if(this.isOnline()) {
                if(checkInterval <= 0L) {
                    checkInterval = 600000;
                }

                owner.scheduleOnlineStat(checkInterval);
            }

        }
    }
}
