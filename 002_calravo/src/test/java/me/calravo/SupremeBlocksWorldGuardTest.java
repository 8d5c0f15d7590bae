/*
 * Runs the block plugin with its WorldGuard hook on and checks that regeneration happens only
 * inside the region the server defines. Tests compare hook versions 7.0 and 6.2, where 6.2 needs
 * an addon plugin registered before the plugin loads. Each test passes its disabled materials, and
 * the output of the hook's load is returned, so tests can assert on enable messages. Vault payouts
 * are switched on so that a refused break can be shown to pay nothing.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static standin.ConsoleSession.assertHas;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.ConsoleSession;

/** SupremeBlocks 4.4.1 with the WorldGuard hook (its own JVM: the hook flag is static). */
class SupremeBlocksWorldGuardTest {
    private final ConsoleSession server = new ConsoleSession();

    /** Starts the server with the stand-ins named, the region "mine" (0 0 0 to 10 10 10), SupremeBlocks and Alice. */
    private String start(String version, List<String> disabledBlocks, String... standins) throws Exception {
        ConsoleSession.config("SupremeBlocks", "particles", List.of(), "sounds", List.of(), "hooks.vault.enabled", true,
                "hooks.worldguard.enabled", true, "hooks.worldguard.version", version,
                "hooks.worldguard.disabledblocks", disabledBlocks);
        server.start();
        // The helper plugins must exist before the load line, because the hook looks for them
        // during enable.
        for (String standin : standins) {
            server.run("standin " + standin);
        }
        // The region is created before the plugin loads, and the op joins last.
        return server.run("region world mine 0 0 0 10 10 10", "load " + ConsoleSession.CLASSES, "join Alice 127.0.0.2");
    }

    private String run(String... lines) {
        return server.run(lines);
    }

    @Test
    void worldGuard7RegeneratesOnlyInsideTheConfiguredRegions() throws Exception {
        // Two start/stop rounds in one test check that the hook loads and behaves the same on the
        // second start.
        for (int restart = 0; restart < 2; restart++) {
            assertHas(start("7.0", List.of("BEDROCK"), "WorldGuard"), "Loaded WorldGuard hook!");
            // 10 10 10 is the region's far corner and still inside, so its ore returns. 11 10 10
            // is one block past the corner and stays air.
            run("break Alice 10 10 10 COAL_ORE", "break Alice 11 10 10 COAL_ORE", "tick 100");
            assertEquals("COAL_ORE\nAIR\n", run("block world 10 10 10", "block world 11 10 10"));
            assertEquals("[Alice] You can't break that block here!\n", run("break Alice 1 1 1 BEDROCK"));
            run("stop");
        }
    }

    @Test
    void worldGuard62GoesThroughTheAddon() throws Exception {
        start("6.2", List.of("BEDROCK"), "WorldGuard", "SupremeBlocksWG62");
        // 5 11 5 lies above the region's top at y 10, so only the spot inside regenerates.
        run("break Alice 5 5 5 IRON_ORE", "break Alice 5 11 5 IRON_ORE", "tick 100");
        assertEquals("IRON_ORE\nAIR\n", run("block world 5 5 5", "block world 5 11 5"));
        assertEquals("[Alice] You can't break that block here!\n", run("break Alice 1 1 1 BEDROCK"));
    }

    @Test
    void disabledBlocksAreNotBrokenAndOtherBlocksRegenerateOnlyInTheRegionsWorld() throws Exception {
        start("7.0", List.of("BEDROCK", "COAL_ORE"), "WorldGuard", "Essentials");
        // A disabled material is refused with a message, and the refused break pays nothing.
        assertEquals("[Alice] You can't break that block here!\nAlice Essentials balance: 0.0\n",
                run("break Alice 5 5 5 COAL_ORE", "balance Alice"));
        // The region belongs to the overworld, so a break at the same coordinates in the nether
        // stays air.
        run("join Bob 127.0.0.3 nether", "break Bob 5 5 5 IRON_ORE", "tick 1");
        assertEquals("COAL_ORE\nAIR\n", run("block world 5 5 5", "block nether 5 5 5"));
        run("stop");
        start("6.2", List.of(), "WorldGuard", "SupremeBlocksWG62");
        // With an empty disabled list the coal ore can be broken, and one tick later its spot
        // holds the bedrock replace block.
        assertEquals("BEDROCK\n", run("break Alice 5 5 5 COAL_ORE", "tick 1", "block world 5 5 5"));
    }

    @Test
    void worldGuard62WithoutTheAddonDisablesThePlugin() throws Exception {
        // Asking for 6.2 without the addon logs a notice and disables the plugin during load.
        assertHas(start("6.2", List.of("BEDROCK"), "WorldGuard"), "WorldGuard 6.2 Requires an addon");
        assertFalse(Bukkit.getPluginManager().getPlugin("SupremeBlocks").isEnabled());
    }
}
