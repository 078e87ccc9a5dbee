/*
 * Drives the stub server's console with scripts and compares the printed owner labels: which
 * animals get one, with what name and where.
 */
package com.zaltazo.tametagserver;

import static org.junit.Assert.assertEquals;

import java.io.*;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;

public class TameTagServerTest {
	// Console output; "Owner: NAME X Y 0.0" for an animal 0.85 high at X 64 0 is "NAME X;".
	private static String run(String script) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(script.getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			MinecraftServer.main(null);
		} finally {
			System.setOut(out);
		}
		// Only labels at Y 64 + 0.85F + 0.5 and Z 0 are shortened; any other position keeps its
		// full form and fails the comparison.
		return printed.toString().replace("Owner: ", "").replace(" " + (64D + 0.85F + 0.5D) + " 0.0\n", ";");
	}

	@Test
	public void labelEverySecondTick() throws Exception {
		// One tick prints nothing; two show the label at X 2, then at X 3 after the move.
		assertEquals("A 2.0;A 3.0;", run("join A 0 64 0 tame R A 2 64 0 tick 1 tick 1 move R 3 64 0 tick 2"));
	}

	@Test
	public void ownerOnlineCachedOrUnknown() throws Exception {
		assertEquals("A 1.0;B 2.0;Unknown 3.0;", run("join A 0 64 0 join B 0 64 0 remove B tame X A 1 64 0 tame Y B 2 64 0 tame Z C 3 64 0 tick 2"));
	}

	@Test
	public void onlyTamedLivingNearNoSpectator() throws Exception {
		assertEquals("A 6.0;A -1.0;", run("join A 0 64 0 join S 50 64 0 spectator S tame W - 1 64 0 "
			+ "tame F A 50 64 0 tame E A 6 64 0 tame D A -1 64 0 tick 2 move E 6.1 64 0 remove D tick 2"));
	}

	@Test
	public void startAndStopDiscard() throws Exception {
		// Tick 0 after stop only lists labels, and none remain.
		assertEquals("A 1.0;A 1.0;", run("join A 0 64 0 tame R A 1 64 0 tick 2 restart tick 2 stop tick 0"));
	}
}
