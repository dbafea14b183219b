/*
 * Checks the mod detector's report to the server, as recorded by the test connection. One report
 * goes out 40 ticks after joining and another goes out at once for each signal. Nothing is sent
 * when the server has no channel for the payload.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod detector reports the loaded mods to the server. */
class ModDetectorTest {
    /**
     * The payload record's text form, as the test connection stores it for each message received.
     */
    private static final String REPORT = "received ModDetectorSignal[version=1, mods={off_client=1.0.0}]";

    @Test
    void reportsAfterTheJoinDelayAndAnswersASignalAtOnce(@TempDir Path gameDir) {
        TestGame game = TestGame.start(gameDir).input("tick 39");
        List<String> received = game.client.getConnection().serverReceived();
        assertEquals(List.of(), received, "not before the delay");
        game.input("tick 1");
        assertEquals(List.of(REPORT), received);
        game.input("signal 1");
        assertEquals(List.of(REPORT, REPORT), received, "a signal is answered at once");
        game.input("tick 40");
        assertEquals(2, received.size(), "the joined report is sent once");
    }

    @Test
    void aServerThatCannotReceiveThePayloadGetsNothing(@TempDir Path gameDir) {
        TestGame game = TestGame.start(gameDir);
        // Clearing the server's channel list leaves the payload with no channel, so neither the
        // join report nor the answer to the signal goes out.
        game.client.getConnection().serverChannels().clear();
        game.input("tick 40", "signal 1");
        assertEquals(List.of(), game.client.getConnection().serverReceived());
    }
}
