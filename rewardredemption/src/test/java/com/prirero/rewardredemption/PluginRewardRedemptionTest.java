/*
 * Drives the plugin end to end: each run starts a fresh StubServer on the test class loader, types
 * the given console lines, lets the end of input stop it, and returns the printed output without
 * colour codes. Only tokens.yml under plugins/RewardRedemption outlives a run, so two runs in one
 * test act as a restart. removeTokensFile clears that file before each test.
 */
package com.prirero.rewardredemption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubserver.StubServer;

/**
 * Each test types lines at the stand-in server's console, which loads plugin.yml and the plugin's
 * classes, and reads what it printed, with colour codes removed.
 */
class PluginRewardRedemptionTest {
    /**
     * Resolved against the working directory; startCreatesTheTokensFile shows that a start creates
     * it there.
     */
    private static final Path FILE = Path.of("plugins/RewardRedemption/tokens.yml");
    private static final Path BROKEN = Path.of("plugins/RewardRedemption/tokens.yml.broken");
    /**
     * Admin is an operator, so every permission check passes. Its 3 diamonds sit in slot 0, which
     * the stub treats as the held item, so starter is created with items [DIAMOND] and limit 2.
     */
    private static final String[] SETUP = {"join Admin", "op Admin", "join Alice", "give Admin DIAMOND 3",
            "Admin: rr createreward hand starter 2"};
    /**
     * Kept so that a test can read a player's inventory after the run has returned.
     */
    private StubServer server;

    @BeforeEach
    void removeTokensFile() throws Exception {
        // Removing both files keeps rewards, tokens and history from leaking from one test into
        // the next.
        Files.deleteIfExists(FILE);
        Files.deleteIfExists(BROKEN);
    }

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The test class loader is the one that finds plugin.yml and the plugin's classes.
        server = new StubServer(getClass().getClassLoader(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        // ChatColor prints as a section sign plus one code letter, so stripping both lets the
        // asserts match plain text.
        return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
    }

    private String runAfterSetup(String... lines) throws Exception {
        List<String> all = new ArrayList<>(List.of(SETUP));
        all.addAll(List.of(lines));
        return run(all.toArray(new String[0]));
    }

    @Test
    void startCreatesTheTokensFile() throws Exception {
        run();
        assertTrue(Files.exists(FILE));
        // An unclosed flow sequence, which the next start cannot parse.
        Files.writeString(FILE, "tokens: [");
        run();
        assertEquals("tokens: [", Files.readString(BROKEN));
    }

    @Test
    void bareCommandShowsNameAndVersion() throws Exception {
        assertTrue(run("rr").contains("RewardRedemption version 1.0\nUse /rr help"));
    }

    @Test
    void helpListsOnlyPermittedCommands() throws Exception {
        String out = run("join Alice", "Alice: rr help", "rr help");
        assertTrue(out.contains("[Alice] /rr redeem (token) Redeems a reward assigned to the player"));
        assertFalse(out.contains("[Alice] /rr givetoken"));
        // Console lines carry no [name] prefix, so this newline-led match can only come from the
        // console's help.
        assertTrue(out.contains("\n/rr givetoken [player] [reward] Gives a player"));
    }

    @Test
    void createRewardReplacesTheSameNameAndListsIt() throws Exception {
        String out = runAfterSetup("give Admin STONE", "Admin: rr createreward inv starter",
                "Admin: rr createreward hnad starter", "rr listrewards");
        assertTrue(out.contains("[Admin] Created starter using your held item"));
        assertTrue(out.contains("[Admin] Created starter using your inventory"));
        // A single starter entry with limit -1 and both stacks shows that the inv create replaced
        // the held-item reward rather than adding a second one.
        assertTrue(out.contains("Rewards List: \nstarter: Reward(name=starter, limit=-1, items=[DIAMOND, STONE])\nServer stopped"));
    }

    @Test
    void deleteRewardRemovesIt() throws Exception {
        String out = runAfterSetup("rr deletereward starter", "rr listrewards");
        assertTrue(out.contains("starter deleted\nRewards List: \nServer stopped"));
    }

    @Test
    void givenTokenIsListedRedeemedAndKeptInHistory() throws Exception {
        // The lower-case alice still finds the player because StubServer matches names ignoring
        // case.
        String out = runAfterSetup("rr givetoken alice starter", "Alice: rr list", "Alice: rr redeem starter",
                "Alice: rr list", "op Alice", "Alice: rr listhistory");
        assertTrue(out.contains("Gave Alice a token for starter"));
        assertTrue(out.contains("[Alice] Use /rr redeem starter to claim"));
        assertTrue(out.contains("[Alice] Available tokens: \nstarter\n"));
        assertTrue(out.contains("[Alice] Successfully redeemed starter\n[Alice] Available tokens: \n\n"));
        assertTrue(out.contains("[Alice] History for: Alice\n[Alice] starter"));
        // Alice's inventory starts empty, so the 3 diamonds land in slot 0.
        assertEquals(new ItemStack(Material.DIAMOND, 3), server.getPlayer("Alice").getInventory().getContents()[0]);
    }

    @Test
    void redeemDropsWhatDoesNotFit() throws Exception {
        // 36 stones fill every slot of the stub's 36-slot inventory, leaving no room for the
        // diamonds.
        List<String> lines = new ArrayList<>(Collections.nCopies(36, "give Alice STONE"));
        lines.add(0, "rr givetoken Alice starter");
        lines.add("Alice: rr redeem");
        String out = runAfterSetup(lines.toArray(new String[0]));
        // The y of 64.5 is the stub's fixed player height of 64 plus 0.5.
        assertTrue(out.contains("Dropped ItemStack(type=DIAMOND, amount=3) at Location(x=0.0, y=64.5, z=0.0)"));
        assertTrue(out.contains("[Alice] Some items were dropped on the ground"));
    }

    @Test
    void listHistoryFindsAPlayerWhoIsNotOnline() throws Exception {
        runAfterSetup("rr givetoken Alice starter");
        // This second run has no join line, so Alice is offline and must be found by name. Her
        // history already lists starter, although the token was only given and never redeemed.
        assertTrue(run("rr listhistory Alice").contains("History for: Alice\nstarter\n"));
    }

    @Test
    void reloadReadsTheFileAgain() throws Exception {
        String out = runAfterSetup("rr givetoken Alice starter", "rr reload", "Alice: rr list", "rr listrewards");
        assertTrue(out.contains("Reward Redemption reloaded\n[Alice] Available tokens: \n\n"));
        assertTrue(out.contains("starter: Reward(name=starter, limit=2, items=[DIAMOND])"));
    }

    @Test
    void restartKeepsRewardsTokensAndHistory() throws Exception {
        runAfterSetup("rr givetoken Alice starter");
        // Players do not survive a StubServer restart, so Alice joins again. The reward, her token
        // and her history must come from the file saved by the first run.
        String out = run("join Alice", "rr listrewards", "Alice: rr list", "rr listhistory Alice", "Alice: rr redeem starter");
        assertTrue(out.contains("starter: Reward(name=starter, limit=2, items=[DIAMOND])"));
        assertTrue(out.contains("[Alice] Available tokens: \nstarter\n"));
        assertTrue(out.contains("History for: Alice\nstarter\n"));
        assertTrue(out.contains("[Alice] Successfully redeemed starter"));
    }

    @Test
    void errorPathsAreReported() throws Exception {
        // Each line aims at one message below: an unknown subcommand, givetoken from a
        // non-operator, deletereward with no name, the player-only list from the console, Bob who
        // never joined, an unknown reward, and then a duplicate token. Alice then redeems two
        // tokens, so the third givetoken meets the limit of 2 set in SETUP. That refused token
        // leaves the final redeem with nothing to claim.
        String out = runAfterSetup(
                "rr nothing",
                "Alice: rr givetoken Alice starter",
                "rr deletereward",
                "rr list",
                "rr givetoken Bob starter",
                "rr givetoken Alice nothing",
                "rr givetoken Alice starter",
                "rr givetoken Alice starter",
                "Alice: rr redeem",
                "rr givetoken Alice starter",
                "Alice: rr redeem",
                "rr givetoken Alice starter",
                "rr deletereward nothing",
                "Alice: rr redeem starter");
        assertTrue(out.contains("That command doesn't exist!\nUse /rr help"));
        assertTrue(out.contains("[Alice] You don't have permission"));
        assertTrue(out.contains("Those arguments aren't valid for this command!"));
        assertTrue(out.contains("This command can only be executed by a player!"));
        assertTrue(out.contains("That player doesn't exist or isn't online"));
        assertTrue(out.contains("That reward doesn't exist"));
        assertTrue(out.contains("That player already has that token!"));
        assertTrue(out.contains("That player has reached the limit for this reward!"));
        assertTrue(out.contains("Couldn't find anything with that name"));
        assertTrue(out.contains("[Alice] Could not find a token with that name."));
    }
}
