/*
 * Checks the older block plugin version with Vault and WorldGuard registered for every test:
 * commands, break effects, payouts, regeneration and configuration errors. Balances are read
 * directly from the Vault Economy service. Chance payouts are measured by breaking one block 60
 * times and subtracting the fixed part of each payout. Ticks are advanced by hand, so regeneration
 * is checked at known points. One test starts the server without the helper plugins to show that
 * each hook fails when its plugin is absent.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleSession.assertHas;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.ConsoleSession;
import standin.Protection;

/** SupremeBlocks 4.3.2, driven through the stand-in server's console. */
class SupremeBlocksTest {
    private final ConsoleSession server = new ConsoleSession();

    /** Starts the server with Vault and WorldGuard, the region "mine" (0 0 0 to 10 10 10), SupremeBlocks and Alice (op). */
    private String start(Object... edits) throws Exception {
        // Later pairs replace earlier ones, so edits can override the empty particle and sound
        // lists.
        List<Object> all = new ArrayList<>(List.of("particles", List.of(), "sounds", List.of()));
        all.addAll(List.of(edits));
        ConsoleSession.config("SupremeBlocks", all.toArray());
        return server.start("standin Vault", "standin WorldGuard", "region world mine 0 0 0 10 10 10",
                "load " + ConsoleSession.CLASSES, "join Alice 127.0.0.2", "op Alice");
    }

    private String run(String... lines) {
        return server.run(lines);
    }

    private static double balance() {
        // Reads whichever provider is registered for Economy, so it only works after Vault is
        // registered and the op has joined.
        return Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider()
                .getBalance(Bukkit.getServer().getPlayer("Alice"));
    }

    /** Breaks the block 60 times and returns what the chance payouts added beyond the fixed amount per break. */
    private double won(String material, double fixedPerBreak) {
        // For example, 60 dirt breaks at 0.5 each add 30, so a result of 0.0 means no chance
        // payout happened.
        double before = balance();
        for (int i = 0; i < 60; i++) {
            run("break Alice 1 1 1 " + material);
        }
        return balance() - before - 60 * fixedPerBreak;
    }

    @Test
    void commandAndItsSubCommands() throws Exception {
        start();
        assertEquals("[Alice] SupremeBlocks v4.3.2\n[Alice] /supremeblocks reload\n[Alice] /supremeblocks version\n"
                + "[Alice] /supremeblocks support\n", run("Alice: /supremeblocks"));
        assertEquals("Running SupremeBlocks v4.3.2\n", run("supremeblocks version"));
        // From the console the reply carries no player prefix.
        assertEquals("SupremeBlocks v4.3.2 Support Discord:\nhttps://support.example/invite\n", run("supremeblocks support"));
        assertEquals("Error: Invalid sub command!\n", run("supremeblocks nonsense"));
        run("join Bob 127.0.0.3");
        assertEquals("[Bob] You need permission to do that you stoop!\n".repeat(3),
                run("Bob: /supremeblocks reload", "Bob: /supremeblocks version", "Bob: /supremeblocks support"));
        ConsoleSession.config("SupremeBlocks", "particles", List.of("CRIT:4"), "sounds", List.of());
        // The reload picks up the rewritten list, and the next break shows CRIT four times.
        assertEquals("Reloading SupremeBlocks v4.3.2\nReloaded SupremeBlocks v4.3.2\n", run("supremeblocks reload"));
        assertEquals("[Alice] particle CRIT x4 at world 1.0 2.0 3.0\n", run("break Alice 1 2 3 DIRT"));
    }

    @Test
    void breakShowsParticlesAndPlaysSounds() throws Exception {
        start("particles", List.of("FLAME:10"), "sounds", List.of("BLOCK_STONE_BREAK:0.5:2.0"));
        assertEquals("[Alice] particle FLAME x10 at world 4.0 5.0 6.0\n"
                + "[Alice] sound BLOCK_STONE_BREAK volume 0.5 pitch 2.0 at world 0.0 64.0 0.0\n", run("break Alice 4 5 6 DIRT"));
    }

    @Test
    void vaultPaysPerBlockListedBlocksAndChances() throws Exception {
        // The COAL_ORE:1.0 entry plus 0.5 per block makes one coal break worth 1.5.
        start("hooks.vault.enabled", true, "hooks.vault.perblock", 0.5, "hooks.vault.blocks", List.of("COAL_ORE:1.0"),
                "hooks.vault.randomblocks", List.of("DIAMOND_ORE:2:50.0"), "hooks.vault.random", List.of("IRON_ORE:2:10.0"));
        assertEquals("Alice Vault balance: 1.5\n", run("break Alice 1 1 1 COAL_ORE", "balance Alice"));
        // Dirt has no entry, so 60 breaks pay exactly 60 * 0.5 and nothing is left over.
        assertEquals(0.0, won("DIRT", 0.5));
        double diamonds = won("DIAMOND_ORE", 0.5);
        // Each randomblocks win pays 50, so the winnings must be a positive multiple of 50 below
        // 60 wins.
        assertTrue(diamonds > 0 && diamonds < 60 * 50 && diamonds % 50 == 0, "randomblocks paid " + diamonds);
        double iron = won("IRON_ORE", 0.5);
        // The random list pays 10 per win and is checked the same way.
        assertTrue(iron > 0 && iron < 60 * 10 && iron % 10 == 0, "random paid " + iron);
        run("stop");
        start("hooks.vault.blocks", List.of("COAL_ORE:1.0"));
        // Without hooks.vault.enabled the listed coal payout is not made at all.
        assertEquals("Alice Vault balance: 0.0\n", run("break Alice 1 1 1 COAL_ORE", "balance Alice"));
    }

    @Test
    void vaultRandomReadsTheSameEntriesWithTheWorldsFilter() throws Exception {
        // No fixed amounts are set here, so everything won counts as chance payout.
        start("hooks.vault.enabled", true, "hooks.vault.random", List.of("IRON_ORE:2:10.0"), "worlds.enabled", true,
                "worlds.list", List.of("world"));
        double iron = won("IRON_ORE", 0);
        assertTrue(iron > 0 && iron < 60 * 10 && iron % 10 == 0, "random paid " + iron);
        assertEquals(0.0, won("DIRT", 0));
        run("quit Alice", "join Alice 127.0.0.2 nether");
        // In the nether, outside the listed world, the same iron breaks win nothing.
        assertEquals(0.0, won("IRON_ORE", 0));
    }

    @Test
    void breaksThatAnotherPluginCancelsNeitherPayNorRegenerate() throws Exception {
        start("hooks.vault.enabled", true, "hooks.vault.blocks", List.of("COAL_ORE:1.0"));
        run("standin Protection");
        Bukkit.getPluginManager().registerEvents(new Protection(), Bukkit.getPluginManager().getPlugin("Protection"));
        // The cancelled break leaves coal ore in place after a tick and pays nothing.
        assertEquals("COAL_ORE\nAlice Vault balance: 0.0\n", run("break Alice 1 1 1 COAL_ORE", "tick 1", "block world 1 1 1", "balance Alice"));
    }

    @Test
    void hooksWithoutTheirPluginsDisableThePlugin() throws Exception {
        for (String hook : List.of("hooks.worldguard.enabled", "hooks.vault.enabled")) {
            ConsoleSession.config("SupremeBlocks", hook, true);
            // The helper plugins are left out here, so each hook is tried alone with its plugin
            // absent and fails while enabling.
            assertHas(server.start("load " + ConsoleSession.CLASSES), "Invalid Hooks configuration!", "Disabling SupremeBlocks");
            assertFalse(Bukkit.getPluginManager().getPlugin("SupremeBlocks").isEnabled());
            run("stop");
        }
    }

    @Test
    void regularAndRandomRegeneration() throws Exception {
        start("settings.replacetime", 5, "settings.time", 40);
        run("break Alice 1 1 1 COAL_ORE", "break Alice 2 1 1 DIRT", "tick 5");
        // At tick 5 the coal ore spot holds the bedrock replace block, while dirt stays air.
        assertEquals("BEDROCK\nAIR\n", run("block world 1 1 1", "block world 2 1 1"));
        // After 35 more ticks, 40 in all, the coal ore is back.
        assertEquals("COAL_ORE\n", run("tick 35", "block world 1 1 1"));
        run("stop");
        start("settings.regen", "random", "random.regenblocks", List.of("GOLD_ORE:100", "IRON_ORE:-1"),
                "worlds.enabled", true, "worlds.list", List.of("world"));
        run("break Alice 1 1 1 STONE", "break Alice 2 1 1 COAL_ORE", "tick 100");
        // The gold entry's 100 wins the roll over iron's -1, and the coal ore spot stays air.
        assertEquals("GOLD_ORE\nAIR\n", run("block world 1 1 1", "block world 2 1 1"));
        run("quit Alice", "join Alice 127.0.0.2 nether", "break Alice 1 1 1 STONE", "tick 100");
        // In the nether, outside the listed world, the stone spot stays air.
        assertEquals("AIR\n", run("block nether 1 1 1"));
    }

    @Test
    void noneAndUnknownRegenModesDisableThePlugin() throws Exception {
        start("settings.regen", "none");
        // The mode is only read on a break, so the plugin disables itself at the first one.
        assertHas(run("break Alice 1 1 1 COAL_ORE"), "Disabling SupremeBlocks");
        run("stop");
        start("settings.regen", "later");
        assertHas(run("break Alice 1 1 1 COAL_ORE"), "SupremeBlocks v4.3.2 Invalid Settings configuration!", "Disabling SupremeBlocks");
        assertFalse(Bukkit.getPluginManager().getPlugin("SupremeBlocks").isEnabled());
    }

    @Test
    void worldGuardRegionsBoundRegeneration() throws Exception {
        start("hooks.worldguard.enabled", true, "hooks.worldguard.disabledblocks", List.of("BEDROCK", "COAL_ORE"));
        // Breaks inside the region go through without a message, including the coal ore on the
        // disabled list.
        assertEquals("", run("break Alice 10 10 10 IRON_ORE", "break Alice 1 1 1 COAL_ORE"));
        // Outside the region the break is refused with a message.
        assertEquals("[Alice] You can't break that block here!\n", run("break Alice 11 10 10 IRON_ORE"));
        run("join Bob 127.0.0.3 nether", "break Bob 5 5 5 IRON_ORE", "tick 100");
        // Only the iron inside the region regenerates. The disabled coal ore, the spot outside the
        // region and the nether spot all stay air.
        assertEquals("IRON_ORE\nAIR\nAIR\nAIR\n",
                run("block world 10 10 10", "block world 11 10 10", "block world 1 1 1", "block nether 5 5 5"));
        run("stop");
        start("hooks.worldguard.enabled", true, "hooks.worldguard.disabledblocks", List.of());
        // With an empty disabled list the coal ore gets the bedrock replace block.
        assertEquals("BEDROCK\n", run("break Alice 1 1 1 COAL_ORE", "tick 1", "block world 1 1 1"));
        run("stop");
        start("hooks.worldguard.enabled", true, "hooks.worldguard.regions", List.of("mine:nether"));
        // This regions entry is reported as invalid on the first break, not while the plugin
        // loads.
        assertEquals("SupremeBlocks: Invalid hooks.worldguard.regions configuration!\n", run("break Alice 1 1 1 IRON_ORE"));
    }
}
