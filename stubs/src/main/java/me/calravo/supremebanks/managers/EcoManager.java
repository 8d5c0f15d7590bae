// Stand-in for SupremeBanks' EcoManager: one player's balance.
package me.calravo.supremebanks.managers;

public class EcoManager {
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
