/*
 * Checks how the block plugin handles breaks, regeneration timing, payouts and configuration
 * errors by driving a ConsoleSession server with console lines. Each test writes config edits,
 * starts the server and adds any named helper plugins. Only then does it load the plugin classes
 * and join the op, so hooks can find those plugins when the plugin enables. Particle and sound
 * lists are emptied by default, so break output only shows what a test asks for. Ticks are
 * advanced by hand, which lets tests read block state at exact points of a regeneration delay.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleSession.assertHas;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import me.calravo.supremebanks.SupremeBanks;
import standin.ConsoleSession;
import standin.Protection;

/** SupremeBlocks 4.4.1 without the WorldGuard hook, driven through the stand-in server's console. */
class SupremeBlocksTest {
    private final ConsoleSession server = new ConsoleSession();

    /** Starts the server with the stand-ins named, SupremeBlocks (no effects, config edited) and Alice (op) online. */
    private String start(List<String> standins, Object... edits) throws Exception {
        // The defaults come first so that later pairs from edits replace them. In the effects
        // test, ("particles", List.of("FLAME:10")) takes the place of the empty list.
        List<Object> all = new ArrayList<>(List.of("particles", List.of(), "sounds", List.of()));
        all.addAll(List.of(edits));
        ConsoleSession.config("SupremeBlocks", all.toArray());
        server.start();
        // The named plugins are registered before the plugin classes load, so hook checks made
        // during enable can see them.
        standins.forEach(name -> server.run("standin " + name));
        // The load and join output is returned so that a test can look for errors logged while
        // enabling.
        return server.run("load " + ConsoleSession.CLASSES, "join Alice 127.0.0.2", "op Alice");
    }

    private String run(String... lines) {
        return server.run(lines);
    }

    /**
     * Looked up by name so that a test can check isEnabled after the plugin has disabled itself.
     */
    private static Plugin plugin() {
        return Bukkit.getPluginManager().getPlugin("SupremeBlocks");
    }

    @Test
    void commandAndItsSubCommands() throws Exception {
        start(List.of());
        assertEquals("[Alice] SupremeBlocks v4.4.1\n[Alice] /supremeblocks reload\n[Alice] /supremeblocks version\n"
                + "[Alice] /supremeblocks support\n", run("Alice: /supremeblocks"));
        assertEquals("Running SupremeBlocks v4.4.1\n", run("supremeblocks version"));
        assertEquals("SupremeBlocks v4.4.1 Support Discord:\nhttps://chat.example/invite\n", run("supremeblocks support"));
        // Subcommand matching is case-sensitive, so "Reload" is rejected.
        assertEquals("Error: Invalid sub command!\n", run("supremeblocks Reload"));
        run("join Bob 127.0.0.3");
        // All three subcommands share one refusal, so the same line repeats three times.
        assertEquals("[Bob] You need permission to do that you stoop!\n".repeat(3),
                run("Bob: /supremeblocks reload", "Bob: /supremeblocks version", "Bob: /supremeblocks support"));
        ConsoleSession.config("SupremeBlocks", "particles", List.of("CLOUD:3"), "sounds", List.of());
        // The CLOUD:3 entry shows up on the next break, which proves the reload read the new list.
        assertEquals("Reloading SupremeBlocks v4.4.1\nReloaded SupremeBlocks v4.4.1\n", run("supremeblocks reload"));
        assertEquals("[Alice] particle CLOUD x3 at world 1.0 2.0 3.0\n", run("break Alice 1 2 3 DIRT"));
    }

    @Test
    void breakShowsParticlesAtTheBlockAndPlaysSoundsToThePlayer() throws Exception {
        start(List.of(), "particles", List.of("FLAME:10", "CRIT:2"), "sounds", List.of("ENTITY_PLAYER_LEVELUP:1.0:0.5"));
        // Particles appear at the broken block's coordinates, while the sound plays at the
        // player's position, here 0 64 0. The sound entry's numbers give volume 1.0 and pitch 0.5,
        // in that order.
        assertEquals("[Alice] particle FLAME x10 at world 4.0 5.0 6.0\n[Alice] particle CRIT x2 at world 4.0 5.0 6.0\n"
                + "[Alice] sound ENTITY_PLAYER_LEVELUP volume 1.0 pitch 0.5 at world 0.0 64.0 0.0\n", run("break Alice 4 5 6 DIRT"));
    }

    @Test
    void regularRegenerationPutsTheReplaceBlockThenTheOriginalBack() throws Exception {
        // Regeneration is limited to the listed world. The replacetime of 5 and time of 40 are
        // traced in ticks below.
        start(List.of(), "settings.replacetime", 5, "settings.time", 40, "worlds.enabled", true, "worlds.list", List.of("world"));
        // After 4 ticks both spots are still air, because the replace block is not due until tick
        // 5.
        run("break Alice 1 1 1 COAL_ORE", "break Alice 2 1 1 DIRT", "tick 4");
        assertEquals("AIR\nAIR\n", run("block world 1 1 1", "block world 2 1 1"));
        // At tick 5 the ore spot holds bedrock, the replace block.
        assertEquals("BEDROCK\n", run("tick 1", "block world 1 1 1"));
        // At tick 40 (4 + 1 + 35) the coal ore is back, while the dirt spot has stayed air the
        // whole time.
        assertEquals("COAL_ORE\nAIR\n", run("tick 35", "block world 1 1 1", "block world 2 1 1"));
        // Rejoining in the nether puts the next break outside the listed world, so even 100 ticks
        // leave it air.
        run("quit Alice", "join Alice 127.0.0.2 nether", "break Alice 1 1 1 COAL_ORE", "tick 100");
        assertEquals("AIR\n", run("block nether 1 1 1"));
    }

    @Test
    void randomRegenerationRollsTheRegenBlocks() throws Exception {
        // Rolls come from the regenblocks entries. With 100 for iron and -1 for gold, the test
        // expects iron every time.
        start(List.of(), "settings.regen", "random", "random.regenblocks", List.of("IRON_ORE:100", "GOLD_ORE:-1"));
        // Under random mode the coal ore broken alongside the stone stays air.
        run("break Alice 1 1 1 STONE", "break Alice 2 1 1 COAL_ORE", "tick 1");
        assertEquals("BEDROCK\n", run("block world 1 1 1"));
        // By tick 100 the rolled iron ore has replaced the bedrock.
        assertEquals("IRON_ORE\nAIR\n", run("tick 99", "block world 1 1 1", "block world 2 1 1"));
    }

    @Test
    void noneAndUnknownRegenModesDisableThePlugin() throws Exception {
        start(List.of(), "settings.regen", "none");
        // The mode is only read on a break. The plugin enables normally and disables itself when
        // the first break meets "none".
        assertHas(run("break Alice 1 1 1 COAL_ORE"), "Disabling SupremeBlocks");
        assertFalse(plugin().isEnabled());
        run("stop");
        start(List.of(), "settings.regen", "sometimes");
        // An unrecognised mode also logs a configuration error before the plugin disables.
        assertHas(run("break Alice 1 1 1 COAL_ORE"), "SupremeBlocks v4.4.1 Invalid Settings configuration!");
        assertFalse(plugin().isEnabled());
    }

    @Test
    void payoutsGoIntoSupremeBanksAccounts() throws Exception {
        // The flag is static and keeps its value between tests in one JVM, so each payout test
        // sets it before starting.
        SupremeBanks.useVault = false;
        start(List.of("SupremeBanks", "EconomyX"), "hooks.vault.enabled", true, "hooks.vault.perblock", 0.5,
                "hooks.vault.randomblocks", List.of("DIAMOND_ORE:2:50.0"));
        // One coal break is worth 1.5: the 0.5 per block plus 1.0 that the bundled config gives
        // coal ore. It all lands in the SupremeBanks account and none in the other economy.
        assertEquals("Alice SupremeBanks balance: 1.5\nAlice EconomyX balance: 0.0\n", run("break Alice 1 1 1 COAL_ORE", "balance Alice"));
        // The withdrawal may take the account below zero: 1.5 - 2.0 leaves -0.5.
        EconomyUtils.withdrawPlayer(Bukkit.getServer().getPlayer("Alice"), 2.0);
        assertEquals("Alice SupremeBanks balance: -0.5\nAlice EconomyX balance: 0.0\n", run("balance Alice"));
        for (int i = 0; i < 60; i++) {
            run("break Alice 1 1 1 DIAMOND_ORE");
        }
        // Adding 0.5 cancels the -0.5 left by the withdrawal, and 60 * 5.5 takes off the fixed
        // part of each diamond break. What is left is only the chance payouts of 50 each.
        double won = SupremeBanks.getEconomy.get(Bukkit.getServer().getPlayer("Alice").getUniqueId()).getBalance() + 0.5 - 60 * 5.5;
        // The winnings must be a positive multiple of 50 below the maximum of 60 wins. A run with
        // no wins, or with all 60, fails this check.
        assertTrue(won > 0 && won < 60 * 50 && won % 50 == 0, "randomblocks paid " + won);
    }

    @Test
    void payoutsBecomeEconomyCommandsWithoutSupremeBanksAccounts() throws Exception {
        SupremeBanks.useVault = false;
        start(List.of("Essentials", "GemsEconomy"), "hooks.vault.enabled", true);
        // Without SupremeBanks accounts the payout goes through an economy plugin's command, and
        // the balances show which plugin received the 1.0.
        assertEquals("Alice Essentials balance: 0.0\nAlice GemsEconomy balance: 1.0\n", run("break Alice 1 1 1 COAL_ORE", "balance Alice"));
        // Once a plugin named Economy is present, the next payout goes to it instead.
        run("standin Economy", "break Alice 1 1 1 COAL_ORE");
        EconomyUtils.withdrawPlayer(Bukkit.getServer().getPlayer("Alice"), 3.0);
        // Economy ends at -2.0: the second break paid it 1.0, and the 3.0 withdrawal was taken
        // from it.
        assertEquals("Alice Essentials balance: 0.0\nAlice GemsEconomy balance: 1.0\nAlice Economy balance: -2.0\n",
                run("balance Alice"));
        run("stop");
        start(List.of("Essentials", "SupremeBanks"), "hooks.vault.enabled", true);
        // useVault is on only for the first break and its withdrawal. It is switched off again
        // before SupremeBanks is disabled.
        SupremeBanks.useVault = true;
        run("break Alice 1 1 1 COAL_ORE");
        EconomyUtils.withdrawPlayer(Bukkit.getServer().getPlayer("Alice"), 0.5);
        SupremeBanks.useVault = false;
        Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("SupremeBanks"));
        // With SupremeBanks disabled, this payout and the withdrawal after it reach the other
        // economy plugin. The final balances show the effect of the switch.
        run("break Alice 1 1 1 IRON_ORE");
        EconomyUtils.withdrawPlayer(Bukkit.getServer().getPlayer("Alice"), 2.0);
        assertEquals("Alice SupremeBanks balance: 0.0\nAlice Essentials balance: 0.5\n", run("balance Alice"));
    }

    @Test
    void breaksThatAnotherPluginCancelsNeitherPayNorRegenerate() throws Exception {
        SupremeBanks.useVault = false;
        start(List.of("Essentials", "Protection"), "hooks.vault.enabled", true);
        // Registering the cancelling listener under that plugin makes it take part in break
        // events.
        Bukkit.getPluginManager().registerEvents(new Protection(), Bukkit.getPluginManager().getPlugin("Protection"));
        // The cancelled break leaves coal ore in place after a tick and pays nothing.
        assertEquals("COAL_ORE\nAlice Essentials balance: 0.0\n", run("break Alice 1 1 1 COAL_ORE", "tick 1", "block world 1 1 1", "balance Alice"));
    }

    @Test
    void worldGuardHookWithoutWorldGuardDisablesThePlugin() throws Exception {
        // Turning on the WorldGuard hook with no WorldGuard present fails while the plugin
        // enables, so the output returned by start carries the error.
        assertHas(start(List.of(), "hooks.worldguard.enabled", true), "Invalid Hooks configuration!", "Disabling SupremeBlocks");
        assertFalse(plugin().isEnabled());
    }
}
