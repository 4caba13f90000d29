/*
 * Parses a room description into ConferenceInfo and checks its participants, its self entry and
 * its streams, including the mixed-stream subtype. It also checks what the id and sequence getter
 * functions return.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenceInfoTest {

    @Test
    public void roomDescriptionGivesParticipantsSelfAndStreams() throws Exception {
        // The top-level id p2 names self. The room has participants p1 and p2 and two streams: a
        // forward stream owned by p1 and a mixed stream.
        JSONObject json = new JSONObject("{\"id\":\"p2\",\"room\":{\"id\":\"r1\",\"participants_ver\":3,\"streams_ver\":5,"
                + "\"participants\":[{\"id\":\"p1\",\"user\":\"u1\",\"sequence\":1},{\"id\":\"p2\",\"user\":\"u2\",\"sequence\":2}],"
                + "\"streams\":[{\"id\":\"s1\",\"type\":\"forward\",\"info\":{\"owner\":\"p1\"}},{\"id\":\"m1\",\"type\":\"mixed\",\"info\":{\"label\":\"common\"}}]}}");
        ConferenceInfo info = new ConferenceInfo(json);
        assertEquals(2, info.getParticipants().size());
        // self is the participant whose id the description names at its top level
        assertEquals("u2", info.self.userId);
        assertEquals("p1", info.getStreams().get(0).owner);
        assertTrue(info.getStreams().get(1) instanceof MixedStreamInfo);
        // For a forward stream, the getter returns the stream's own id, s1.
        assertEquals("s1", RemoteStreamIdGetter.getInstance().apply(info.getStreams().get(0)));
        // The second participant has sequence 2.
        assertEquals(2L, ParticipantSequenceGetter.getInstance().apply(info.getParticipants().get(1)));
    }
}
