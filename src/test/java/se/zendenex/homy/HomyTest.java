/*
 * Drives the plugin end to end through console lines. start launches a separate JVM on this test's
 * classpath, with the test's temporary folder as its working directory, and returns its combined
 * output once it exits with code 0; run also fails if any exception text was printed. Files the
 * plugin writes under plugins/Homy stay in that folder between runs of one test, so a later run
 * loads what an earlier run saved. A test can also write settings.yml before its first run.
 */
package se.zendenex.homy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each run starts the stand-in server in a JVM of its own, as a fresh server would load the
 * plugin, types the lines and reads what it prints.
 */
class HomyTest {

    /**
     * JUnit gives each test a new empty folder, and every run of that test shares it.
     */
    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        String out = start(lines);
        // A failing line or event handler has its stack trace printed while the server keeps
        // going, so a thrown exception shows up only as text in the output. Tests that expect a
        // broken file to be reported call start directly to skip this check.
        assertFalse(out.contains("Exception"), out);
        return out;
    }

    private String start(String... lines) throws Exception {
        // It uses the same java binary and class path as the test JVM, so the server finds the
        // plugin classes and plugin.yml. redirectErrorStream puts stack traces into the text that
        // is read back.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the writer ends the server's input, and its read loop stops at end of input just
        // as it does at stop, so no stop line is needed and the plugin is still disabled.
        try (Writer in = server.outputWriter(StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        // The output is read to its end before waitFor, so the child can't block on a full output
        // pipe.
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // An exception that escapes the server's main, such as one from loading or enabling the
        // plugin, gives a nonzero exit and fails here with the whole output as the message.
        assertEquals(0, server.waitFor(), out);
        return out;
    }

    private Path file(String name) {
        return dir.resolve("plugins/Homy/" + name);
    }

    private void settings(String yaml) throws Exception {
        Files.createDirectories(file("settings.yml").getParent());
        Files.writeString(file("settings.yml"), yaml);
    }

    private static int count(String out, String text) {
        // split takes a regex, so text must hold no regex metacharacters. The limit -1 keeps
        // trailing empty pieces, so a match at the very end still counts: "ab ab" split on "ab"
        // gives three pieces, and the result is 2.
        return out.split(text, -1).length - 1;
    }

    @Test
    void enableCopiesMissingFilesOnly() throws Exception {
        settings("CooldownEnabled: false\n");
        run();
        // The file must stay exactly as written, so only files that don't exist are filled with
        // defaults.
        assertEquals("CooldownEnabled: false\n", Files.readString(file("settings.yml")));
        assertTrue(Files.readString(file("language.yml")).contains("HelpList"));
        assertTrue(Files.exists(file("users.yml")));
    }

    @Test
    void brokenSettingsOverwriteNoFile() throws Exception {
        run("join Alice", "Alice /homy base");
        String users = Files.readString(file("users.yml"));
        // The unclosed flow sequence makes the YAML unparsable.
        settings("CooldownEnabled: [\n");
        start();
        // users.yml must not be rewritten after settings failed to load.
        assertEquals(users, Files.readString(file("users.yml")));
        assertEquals("CooldownEnabled: [\n", Files.readString(file("settings.yml")));
    }

    @Test
    void setHomeTakesHeldItemAsIcon() throws Exception {
        // Holding AIR counts as no item, so the bed home gets the light gray bed icon.
        String out = run("join Alice", "Alice hold DIAMOND_SWORD", "Alice /homy base", "Alice hold AIR", "Alice /homy bed");
        assertTrue(out.contains("[Alice] §7Home §2base §7was set here with the icon §2diamond sword§7."), out);
        assertTrue(out.contains("§2bed §7was set here with the icon §2light gray bed"), out);
    }

    @Test
    void teleportStartsCooldownAndNamesAreCaseSensitive() throws Exception {
        // The first base sets the home at spawn, 0 64 0. The next teleports back to it, and the
        // one right after is refused for the cooldown. Base differs only in case, so it sets a new
        // home instead of teleporting, and a.b is refused for its dot.
        String out = run("join Alice", "Alice /homy base", "Alice move world 5 70 5", "Alice /homy base",
                "Alice /homy base", "Alice /homy Base", "Alice /homy a.b");
        assertTrue(out.contains("[Alice] teleported to world 0 64 0"), out);
        assertTrue(out.contains("[Alice] §cYou are on cooldown for 3 more seconds."), out);
        assertTrue(out.contains("§2Base §7was set"), out);
        assertTrue(out.contains("[Alice] §cHome names can't contain a dot!"), out);
        // The server sends the usage only when the executor returns false, so its absence shows
        // that every command was handled.
        assertFalse(out.contains("/homy [name"), out);
    }

    @Test
    void listShowsHomesOverPanes() throws Exception {
        // The GUI has 54 slots. The one home takes slot 0 and panes fill slots 1 to 53, which the
        // listing folds into a single 1-53 line.
        String out = run("join Alice", "Alice move world 10 64 -3", "Alice hold COMPASS", "Alice /homy base", "Alice /homy");
        assertTrue(out.contains("[Alice] opened §2Homes of Alice\n"
                + "[Alice]   0: COMPASS §2base [§7world, 10, 64, -3, §7Click to teleport, shift-right-click to remove]\n"
                + "[Alice]   1-53: CYAN_STAINED_GLASS_PANE"), out);
        assertFalse(out.contains("/homy [name"), out);
    }

    @Test
    void listClicksTeleportDeleteAndAreCancelled() throws Exception {
        // Slot 60 is past the 54 chest slots, so GuiHandler treats it as the player's own
        // inventory and cancels it by the lock. Together with the two item clicks, that makes
        // three cancellations. The final /homy base succeeds only because shift-right-click
        // removed base.
        String out = run("join Alice", "Alice /homy base", "Alice move world 9 9 9", "Alice /homy",
                "Alice click 0 LEFT", "Alice click 0 SHIFT_RIGHT", "Alice click 60 LEFT", "Alice /homy base");
        assertTrue(out.contains("[Alice] teleported to world 0 64 0\n[Alice] click cancelled"), out);
        // After the removal the list shows panes only.
        assertTrue(out.contains("[Alice]   0-53: CYAN_STAINED_GLASS_PANE"), out);
        assertEquals(3, count(out, "click cancelled"), out);
        assertTrue(out.contains("§2base §7was set"), out);
    }

    @Test
    void removeDeletesKnownNamesOnly() throws Exception {
        // /homy x sets home x. Of the two remove base lines, only the first finds the home, and
        // the bare remove shows the help header.
        String out = run("join Alice", "Alice /homy base", "Alice /homy x", "Alice /homy remove x",
                "Alice /homy remove base", "Alice /homy remove base", "Alice /homy remove");
        assertTrue(out.contains("[Alice] §7Home §2base §7was removed."), out);
        assertTrue(out.contains("[Alice] §cYou have no home named base."), out);
        assertTrue(out.contains("[Alice] §2 #-# §7HOMY §2#-#"), out);
        assertFalse(Files.readString(file("users.yml")).contains("base"));
    }

    @Test
    void helpListsCommands() throws Exception {
        // help and ? each print the full list once.
        String out = run("join Alice", "Alice /homy help", "Alice /homy ?");
        assertEquals(2, count(out, "§2 #-# §7HOMY §2#-#"), out);
        assertEquals(2, count(out, "/homy remove <name> §7- removes a home"), out);
    }

    @Test
    void consoleIsRefused() throws Exception {
        // A console line starts with the slash and is sent with System.out as its sender, not a
        // Player.
        assertTrue(run("/homy").contains("Only players can execute this command!"));
    }

    @Test
    void quitKeepsHomesForNextJoin() throws Exception {
        // The second join creates a new Player at 0 64 0, so reaching 1 2 3 proves the home was
        // reloaded after quit.
        String out = run("join Alice", "Alice move world 1 2 3", "Alice /homy base", "Alice quit", "join Alice", "Alice /homy base");
        assertTrue(out.contains("[Alice] teleported to world 1 2 3"), out);
    }

    @Test
    void combatCooldownOnlyFromPlayers() throws Exception {
        // arrow is no online player, so its hit comes from an entity that is not a player, and Bob
        // can still teleport afterwards. Bob hitting Alice then holds both of them for 10 seconds.
        String out = run("join Alice", "join Bob", "Alice /homy a", "Bob /homy b", "arrow hit Bob", "Bob /homy b",
                "Bob hit Alice", "Alice /homy a", "Bob /homy b");
        assertTrue(out.contains("[Bob] teleported"), out);
        assertTrue(out.contains("[Alice] §cYou are on cooldown for 10 more seconds."), out);
        assertTrue(out.contains("[Bob] §cYou are on cooldown for 10 more seconds."), out);
    }

    @Test
    void combatProtectionOff() throws Exception {
        // With combat protection off, the hit leaves Alice's first teleport free.
        settings("CooldownEnabled: true\nCombatProtection:\n  Enabled: false\n  Cooldown: 10\n");
        String out = run("join Alice", "join Bob", "Alice /homy a", "Bob hit Alice", "Alice /homy a");
        assertTrue(out.contains("[Alice] teleported"), out);
    }

    @Test
    void cooldownCountsDownEachSecond() throws Exception {
        // wait 2 runs 40 ticks, so the 3-second cooldown has 1 second left. After wait 1 it has
        // run out, and the second teleport goes through.
        String out = run("join Alice", "Alice /homy base", "Alice /homy base", "wait 2", "Alice /homy base",
                "wait 1", "Alice /homy base");
        assertTrue(out.contains("on cooldown for 1 more seconds"), out);
        assertEquals(2, count(out, "teleported"), out);
    }

    @Test
    void cooldownOfZeroNeverLocks() throws Exception {
        // With a cooldown of 0, both teleports go through.
        String out = run("join Alice homy.cooldown-0", "Alice /homy base", "Alice /homy base", "wait 1", "Alice /homy base");
        assertEquals(2, count(out, "teleported"), out);
    }

    @Test
    void cooldownDisabled() throws Exception {
        settings("CooldownEnabled: false\n");
        // The first line sets the home and the next two both teleport.
        String out = run("join Alice", "Alice /homy base", "Alice /homy base", "Alice /homy base");
        assertEquals(2, count(out, "teleported"), out);
    }

    @Test
    void restartKeepsHomes() throws Exception {
        run("join Alice", "Alice move world_nether 10.5 70 -3.5", "Alice /homy base");
        // Coordinates are floored to blocks, so -3.5 becomes -4, not -3, and 10.5 becomes 10.
        assertTrue(Files.readString(file("users.yml")).contains("location: world_nether,10,70,-4"));
        assertTrue(run("join Alice", "Alice /homy base").contains("[Alice] teleported to world_nether 10 70 -4"));
        // An icon this server does not know shows as the bed.
        Files.writeString(file("users.yml"), Files.readString(file("users.yml")).replace("LIGHT_GRAY_BED", "NO_SUCH_ITEM"));
        assertTrue(run("join Alice", "Alice /homy").contains("[Alice]   0: LIGHT_GRAY_BED §2base"));
    }

    @Test
    void homeLimitFromPermissions() throws Exception {
        // A is refused its second home and C its fourth. D is an operator and sets four homes. E
        // keeps the default limit, since its permissions have no number after a dash. The 14 saved
        // locations are 1 for A, 5 for B, 3 for C, 4 for D and 1 for E.
        String out = run("join A homy.maxhomes-1", "A /homy a", "A /homy b",
                "join B homy.maxhomes-*", "B /homy a", "B /homy b", "B /homy c", "B /homy d", "B /homy e", "B /homy f",
                "join C", "C /homy a", "C /homy b", "C /homy c", "C /homy d",
                "join D op", "D /homy a", "D /homy b", "D /homy c", "D /homy d", "D quit", "join D",
                "join E homy.maxhomes homy.cooldown-x", "E /homy a");
        String reached = "§cYou have reached your maximum number of homes.";
        assertTrue(out.contains("[A] " + reached), out);
        assertTrue(out.contains("[B] §7Home §2e") && out.contains("[B] " + reached), out);
        assertTrue(out.contains("[C] §7Home §2c") && out.contains("[C] " + reached), out);
        // Operators set homes past the limit; joining again loads only up to it.
        assertTrue(out.contains("[D] §7Home §2d") && out.indexOf("[D] §7Home §2d") < out.indexOf("[D] " + reached), out);
        // The homes past D's limit stay saved.
        assertEquals(14, count(Files.readString(file("users.yml")), "location:"));
        // A permission without a number after a dash keeps the default.
        assertTrue(out.contains("[E] §7Home §2a"), out);
    }
}
