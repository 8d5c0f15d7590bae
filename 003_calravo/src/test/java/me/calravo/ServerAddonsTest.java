/*
 * Exercises ServerAddons through console lines: join and quit broadcasts, information and chat
 * shortcut commands, teleport and relog, the punishment commands under sapunish and pbvanilla, and
 * game mode and flight. Before each test the saved config file is deleted and the server started
 * again, so no stored ban or mute carries over, then two players join and only the first gets op.
 * Reasons are typed with underscores and appear with spaces in messages. The timed commands take
 * six numbers in the order years, months, days, hours, minutes, seconds.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.ConsoleSession.assertHas;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleSession;

/** Drives ServerAddons through the stand-in server's console, as a user would. */
class ServerAddonsTest {
    private final ConsoleSession server = new ConsoleSession();

    @BeforeEach
    void start() {
        // Bans and mutes are saved in this file, as the tempban test reads back, so deleting it
        // starts each test with none.
        new File("plugins/ServerAddons/config.yml").delete();
        restart();
        // Only the first player becomes op, so every command can be compared with a player who has
        // default permissions.
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2", "op Alice");
    }

    private void restart() {
        server.start("load " + ConsoleSession.CLASSES);
    }

    private String run(String... lines) {
        return server.run(lines);
    }

    private boolean online(String name) {
        // getPlayer returns null for anyone not online, which is how kicks and refused logins are
        // checked.
        return Bukkit.getServer().getPlayer(name) != null;
    }

    @Test
    void joinAndLeaveMessagesGoToEveryone() {
        // The join message reaches every online player, including the one joining, and then the
        // console.
        assertEquals("[Alice] Carl joined the server!\n[Bob] Carl joined the server!\n[Carl] Carl joined the server!\n"
                + "Carl joined the server!\n", run("join Carl 10.0.0.3"));
        // The leaving player is no longer on the recipient list.
        assertEquals("[Alice] Carl left the server!\n[Bob] Carl left the server!\nCarl left the server!\n", run("quit Carl"));
    }

    @Test
    void informationCommandsShowTheConfiguredText() {
        assertEquals("[Alice] Join our discord server!\n[Alice] https://discord.example/invite\n", run("Alice: /discord"));
        assertEquals("[Alice] Server Rules\n[Alice] 1. No Swearing\n[Alice] 2. No Cheating\n[Alice] 3. No Racism\n", run("Alice: /rules"));
        assertEquals("[Alice] Apply for staff at\n[Alice] https://apply.example/staff\n", run("Alice: /apply"));
        assertHas(run("Alice: /chatmsgs"), "[Alice] Chat Msg Commands\n[Alice] /helpme\n[Alice] /oof\n", "[Alice] /yes\n");
        assertHas(run("Alice: /serveraddons"), "[Alice] ServerAddons Commands\n[Alice] /tpall\n", "[Alice] /fly\n");
        // These two commands stay silent without permission, while the three below send a refusal.
        assertEquals("", run("Bob: /discord", "Bob: /chatmsgs"));
        assertEquals("[Bob] You do not have permission!\n[Bob] You do not have permission!\n[Bob] You do not have permission!\n",
                run("Bob: /rules", "Bob: /apply", "Bob: /serveraddons"));
    }

    @Test
    void tpallBringsEveryoneAndRelogKicks() {
        // Rejoining in the nether lets the teleport visibly change the other player's world.
        run("quit Alice", "join Alice 10.0.0.1 nether");
        assertHas(run("Alice: /tpall"), "[Bob] teleported to nether", "[Alice] Teleported all players to you!");
        assertEquals("nether", Bukkit.getServer().getPlayer("Bob").getWorld().getName());
        assertEquals("[Bob] You do not have permission!\n", run("Bob: /tpall"));
        assertHas(run("Alice: /relog"), "[Alice] Relogging!\n[Alice] Kicked: Relogged\n");
        assertFalse(online("Alice"));
        assertEquals("[Bob] You do no have permission!\n", run("Bob: /relog"));
    }

    @Test
    void chatShortcutsReachOtherPlayers() {
        // Each pair is a command and the text it makes the sender say, for example idk becomes
        // Idk.
        String[][] shortcuts = {{"helpme", "HELPME"}, {"oof", "OOF"}, {"idk", "Idk"}, {"no", "No"}, {"gg", "GG"}, {"yes", "Yes"}};
        for (String[] shortcut : shortcuts) {
            // The other player sees the text as ordinary chat from the sender, and the sender gets
            // a confirmation.
            assertHas(run("Alice: /" + shortcut[0]), "[Bob] <Alice> " + shortcut[1] + "\n", "[Alice] Sent message!");
            assertEquals("[Bob] You do not have permission!\n", run("Bob: /" + shortcut[0]));
        }
    }

    @Test
    void banRefusesTheLoginUntilUnbannedAndOutlivesARestart() {
        // The underscore in the reason becomes a space in both the kick and the confirmation.
        assertHas(run("sapunish ban Bob griefing_here"), "[Bob] Kicked: griefing here", "You banned Bob for \"griefing here\".");
        assertFalse(online("Bob"));
        run("stop");
        // The ban survives the restart because it is read back from the saved file, which is
        // deleted only before each test.
        restart();
        run("join Alice 10.0.0.1");
        // Online ops are told about the refused attempt and its reason.
        assertHas(run("join Bob 10.0.0.2"), "[Alice] [SAPunish] Bob tries to join but he is banned for \"griefing here\".",
                "[Bob] Login refused: griefing here");
        assertFalse(online("Bob"));
        assertHas(run("sapunish ban Bob again"), "Bob is already banned.");
        assertHas(run("sapunish unban Bob"), "You unbanned Bob.");
        run("join Bob 10.0.0.2");
        assertTrue(online("Bob"));
        assertHas(run("sapunish unban Bob"), "Bob is not banned.");
    }

    @Test
    void tempbanLastsItsTimeAndIsDroppedOnceRunOut() throws Exception {
        // 0 0 1 2 0 1 reads as 1 day, 2 hours and 1 second, and the zero parts are left out of the
        // message.
        assertHas(run("sapunish tempban Bob afk 0 0 1 2 0 1"), "[Bob] Kicked: afk\nYour ban lasts for 1 day 2 hours 1 second.",
                "You tempbanned Bob for \"afk\" and his ban lasts for 1 day 2 hours 1 second.");
        assertHas(run("join Bob 10.0.0.2"), "banned for \"afk\" and his ban lasts for 1 day 2 hours 1 second.");
        // A negative seconds value means the ban has already run out when it is created.
        run("sapunish tempban Carl afk 0 0 0 0 0 -5");
        // An expired ban still shows in the list until that player tries to join.
        assertHas(run("sapunish banlist"), "Banned players (2): [Bob, Carl]");
        run("join Carl 10.0.0.3");
        assertTrue(online("Carl"));
        // The successful join removed the expired entry.
        assertHas(run("sapunish banlist"), "Banned players (1): [Bob]");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/ServerAddons/config.yml"));
        assertEquals(List.of("Bob"), saved.getStringList("BannedPlayers"));
        // The saved file keeps only the remaining name and no key for the expired player.
        assertFalse(saved.isSet("Carl"));
    }

    @Test
    void kickAndKickipDisconnectOnlinePlayers() {
        assertHas(run("sapunish kick Bob calm_down"), "[Bob] Kicked: calm down", "You kicked Bob for \"calm down\".");
        // A kick needs the target online, so repeating it reports that the player is not online.
        assertHas(run("sapunish kick Bob again"), "Bob is not online.");
        // Both players now share one IP, so kickip naming either player disconnects both of them.
        run("join Bob 10.0.0.2", "join Carl 10.0.0.2");
        assertHas(run("sapunish kickip Bob shared"), "[Bob] Kicked: shared", "[Carl] Kicked: shared", "You kicked IP \"10.0.0.2\"");
        run("join Bob 10.0.0.2");
        // kickip also accepts the IP itself.
        assertHas(run("sapunish kickip 10.0.0.2 by_ip"), "[Bob] Kicked: by ip");
        assertFalse(online("Bob"));
    }

    @Test
    void ipBansByIpAndByPlayer() {
        run("join Carl 10.0.0.2");
        // Banning by player name bans that player's IP and kicks everyone using it.
        assertHas(run("sapunish banip Bob vpn"), "[Bob] Kicked: vpn", "[Carl] Kicked: vpn", "You banned IP \"10.0.0.2\" for \"vpn\".");
        // A new name joining from the banned IP is refused too.
        assertHas(run("join Dave 10.0.0.2"), "Dave tries to join with IP \"10.0.0.2\" but he is banned for \"vpn\".", "[Dave] Login refused: vpn");
        assertHas(run("sapunish banip 10.0.0.2 vpn"), "The IP \"10.0.0.2\" is already banned.");
        // A timed IP ban may target an IP that no online player uses.
        assertHas(run("sapunish tempbanip 10.0.0.7 alt 0 0 0 0 5 0"), "You tempbanned IP \"10.0.0.7\" for \"alt\" and his ban lasts for 5 minutes.");
        assertHas(run("join Eve 10.0.0.7"), "[Eve] Login refused: alt\nYour ban lasts for 5 minutes.");
        assertHas(run("sapunish baniplist"), "Banned IPs (2): [10.0.0.2, 10.0.0.7]");
        assertHas(run("sapunish unbanip 10.0.0.2"), "You unbanned IP \"10.0.0.2\".");
        run("join Bob 10.0.0.2");
        assertTrue(online("Bob"));
        // Naming a player again resolves to that player's current IP.
        assertHas(run("sapunish tempbanip Bob alt 0 0 0 1 0 0"), "[Bob] Kicked: alt\nYour ban lasts for 1 hour.", "You tempbanned IP \"10.0.0.2\"");
        assertHas(run("sapunish unbanip 10.0.0.9"), "The IP \"10.0.0.9\" is not banned.");
    }

    @Test
    void muteCancelsChatUntilUnmuted() {
        assertHas(run("sapunish mute Bob spam"), "You muted Bob for \"spam\".");
        // A muted message is not broadcast: the sender gets the reason and online ops get a
        // notice.
        assertEquals("[Bob] spam\n[Alice] [SAPunish] Bob tries to talk but he is muted for \"spam\".\n", run("Bob: hello"));
        assertHas(run("sapunish mute Bob spam"), "Bob is already muted.");
        assertHas(run("sapunish unmute Bob"), "You unmuted Bob.");
        assertHas(run("Bob: hello"), "[Alice] <Bob> hello\n");
        assertHas(run("sapunish unmute Bob"), "Bob is not muted.");
        assertHas(run("sapunish tempmute Bob caps 0 0 0 0 10 0"), "his mute lasts for 10 minutes.");
        // A timed mute adds its remaining time to both the sender's and the ops' messages.
        assertEquals("[Bob] caps\n[Bob] Your mute lasts for 10 minutes.\n"
                + "[Alice] [SAPunish] Bob tries to talk but he is muted for \"caps\" and his mute lasts for 10 minutes.\n", run("Bob: HI"));
        // The mute is lifted first, since a second mute is refused while one is in place, and then
        // an already expired one is set.
        run("sapunish unmute Bob", "sapunish tempmute Bob caps 0 0 0 0 0 -5");
        assertHas(run("Bob: hi"), "[Alice] <Bob> hi\n");
        // The expired mute let chat through and was dropped, leaving the list empty.
        assertHas(run("sapunish mutelist"), "Muted players (0): []");
    }

    @Test
    void liftingABanOrAMuteKeepsTheOther() {
        run("sapunish mute Bob spam", "sapunish ban Bob griefing", "sapunish unban Bob", "join Bob 10.0.0.2");
        // Lifting the ban left the mute in place.
        assertHas(run("Bob: hello"), "[Bob] spam\n");
        run("sapunish unmute Bob", "sapunish tempban Bob afk 0 0 1 0 0 0", "sapunish mute Bob spam", "sapunish unmute Bob");
        // Lifting the mute left the timed ban in place.
        assertHas(run("join Bob 10.0.0.2"), "[Bob] Login refused: afk\nYour ban lasts for 1 day.");
    }

    @Test
    void tempbanAndTempmuteWithABadDurationPunishNobody() {
        // A non-number among the six duration values makes the command punish nobody.
        run("sapunish tempban Bob afk x 0 0 0 0 0", "sapunish tempmute Bob spam 0 0 0 0 x 0");
        assertHas(run("sapunish banlist", "sapunish mutelist"), "Banned players (0): []", "Muted players (0): []");
        assertHas(run("Bob: hi"), "[Alice] <Bob> hi\n");
    }

    @Test
    void ipMutesByIpAndByPlayer() {
        run("join Carl 10.0.0.2");
        assertHas(run("sapunish muteip Bob spam"), "You muted IP \"10.0.0.2\" for \"spam\".");
        // Muting by player name covers every player on that IP, and the notice names the IP.
        assertHas(run("Carl: hi"), "[Carl] spam\n", "[Alice] [SAPunish] Carl tries to talk with IP \"10.0.0.2\" but he is muted for \"spam\".");
        assertHas(run("sapunish muteip 10.0.0.2 spam"), "The IP \"10.0.0.2\" is already muted.");
        assertHas(run("sapunish tempmuteip 10.0.0.1 caps 0 0 0 2 0 0"), "You tempmuted IP \"10.0.0.1\"", "lasts for 2 hours.");
        // Once the op's IP is muted, the op's own chat is blocked as well.
        assertHas(run("Alice: hi"), "[Alice] Your mute lasts for 2 hours.");
        // The list keeps the order in which the mutes were added.
        assertHas(run("sapunish muteiplist"), "Muted IPs (2): [10.0.0.2, 10.0.0.1]");
        assertHas(run("sapunish unmuteip 10.0.0.2"), "You unmuted IP \"10.0.0.2\".");
        assertHas(run("Bob: free"), "[Alice] <Bob> free");
        assertHas(run("sapunish unmuteip 10.0.0.2"), "The IP \"10.0.0.2\" is not muted.");
    }

    @Test
    void pbvanillaUsesTheServerBanLists() {
        assertHas(run("pbvanilla ban Bob cheating"), "[Bob] Kicked: cheating", "You banned Bob for \"cheating\".");
        // pbvanilla uses the server's own ban lists, so the refusal carries the server's ban
        // message with the reason.
        assertHas(run("join Bob 10.0.0.2"), "[Bob] Login refused: You are banned from this server! Reason: cheating");
        assertHas(run("pbvanilla ban Bob cheating"), "Bob is already banned.");
        assertHas(run("pbvanilla banlist"), "Banned players (1): [Bob]");
        assertHas(run("pbvanilla unban Bob"), "You unbanned Bob.");
        assertHas(run("pbvanilla unban Bob"), "Bob is not banned.");
        assertHas(run("pbvanilla banip 10.0.0.9 proxy"), "You banned IP \"10.0.0.9\" for \"proxy\".");
        assertHas(run("join Eve 10.0.0.9"), "[Eve] Login refused: You are banned from this server! Reason: proxy");
        assertHas(run("pbvanilla baniplist"), "Banned IPs (1): [10.0.0.9]");
        assertHas(run("pbvanilla unbanip 10.0.0.9"), "You unbanned IP \"10.0.0.9\".");
        run("join Bob 10.0.0.2", "join Eve 10.0.0.9");
        assertTrue(online("Bob") && online("Eve"));
        // Banning by player name bans that player's current IP and kicks them.
        assertHas(run("pbvanilla banip Eve proxy"), "[Eve] Kicked: proxy", "You banned IP \"10.0.0.9\"");
    }

    @Test
    void gameModeAndFlightCommands() {
        // Each mode change shows both the new game mode and the confirmation.
        assertHas(run("Alice: /gmc"), "[Alice] game mode CREATIVE", "[Alice] Game mode set to creative!");
        assertHas(run("Alice: /gma"), "[Alice] game mode ADVENTURE");
        assertHas(run("Alice: /gms"), "[Alice] game mode SURVIVAL");
        assertHas(run("Alice: /fly"), "[Alice] flight on", "[Alice] Flight enabled!");
        // The command toggles, so the second call turns flight off again.
        assertHas(run("Alice: /fly"), "[Alice] flight off", "[Alice] Flight disabled!");
        assertEquals("[Bob] You do not have permission!\n[Bob] You do not have permission!\n",
                run("Bob: /gmc", "Bob: /fly"));
        // From the console a game-mode command sends nothing at all.
        assertEquals("", run("gmc"));
    }

    @Test
    void punishmentErrorPaths() {
        // With no arguments the full usage list is shown.
        assertHas(run("sapunish"), "/sapunish ban <player> <reason>", "/sapunish muteiplist");
        // Too few arguments show the usage line of that subcommand.
        assertHas(run("sapunish ban Bob"), "/sapunish ban <player> <reason>: Ban a player");
        assertHas(run("sapunish tempban Bob x 1"), "/sapunish tempban <player> <reason> <years>");
        // A target that is neither an online player nor an IP is rejected.
        assertHas(run("sapunish banip localhost x"), "\"localhost\" is not an IP.");
        assertHas(run("sapunish muteip nobody x"), "\"nobody\" is not an IP.");
        assertHas(run("sapunish unmuteip"), "/sapunish unmuteip <IP|player>");
        assertHas(run("pbvanilla"), "/pbvanilla ban <player> <reason>", "/pbvanilla baniplist");
        assertHas(run("pbvanilla banip nobody x"), "\"nobody\" is not an IP.");
        assertHas(run("Bob: /sapunish ban Alice x"), "[Bob] [SAPunish] You do not have permission to ban a player.");
        assertHas(run("Bob: /sapunish mute Alice x"), "[Bob] [SAPunish] You do not have permission to mute a player.");
        assertHas(run("Bob: /pbvanilla ban Alice x"), "[Bob] [SAPunish] You do not have permission to ban a player.");
        // Each refusal names the action it refused, and the target stays online.
        assertTrue(online("Alice"));
    }
}
