/*
 * Drives three failing calls and checks that each one reaches the callback's error path with an
 * error that can be told apart: two 404 answers from Backend and one refused connection. The first
 * test uses the shared restAdapter and backend. The second builds its own adapter, pointed at a
 * server that has already been stopped.
 */
package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltedex.snaphy.backend.Backend;
import com.seltedex.snaphy.snaphyandroidsdk.models.Post;
import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.seltedex.snaphy.snaphyandroidsdk.models.SavePost;
import com.seltedex.snaphy.snaphyandroidsdk.repository.QualificationRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SavePostRepository;
import com.strongloop.android.loopback.RestAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;

/**
 * Calls that fail reach onError, then onFinally.
 */
public class ErrorPathsTest extends BackendCase {

    @Test
    public void aReplyOf404ReachesOnError() throws Exception {
        QualificationRepository repository = restAdapter.createRepository(QualificationRepository.class);
        // Backend's record lookup throws NotFound for an unknown id, and its handler answers that
        // with status 404, so the message is expected to begin with that code.
        Throwable unknown = BackendCase.<Qualification>error(cb -> repository.findById("no-such-id", null, cb));
        assertTrue(unknown.getMessage(), unknown.getMessage().startsWith("HTTP 404"));

        // The SavePost is stored with no postId, so Backend's belongsTo lookup finds no Post and
        // answers 404.
        String id = backend.put("SavePosts", new JSONObject()).getString("id");
        SavePost savePost = restAdapter.createRepository(SavePostRepository.class).createObject(Map.of("id", id));
        Throwable noPost = BackendCase.<Post>error(cb -> savePost.get__post(true, restAdapter, cb));
        assertTrue(noPost.getMessage(), noPost.getMessage().startsWith("HTTP 404"));
        assertNull(savePost.getPost());
    }

    @Test
    public void aServerThatIsNotRunningReachesOnError() throws IOException {
        // Port 0 lets the server take any free port. Stopping it at once leaves nothing listening
        // at the url that the adapter uses next, so the count call's connection is refused.
        Backend stopped = Backend.start(0);
        stopped.stop();
        RestAdapter adapter = new RestAdapter(RuntimeEnvironment.getApplication(), stopped.url());
        QualificationRepository repository = adapter.createRepository(QualificationRepository.class);
        Throwable refused = BackendCase.<JSONObject>error(cb -> repository.count(null, cb));
        assertTrue(String.valueOf(refused), refused instanceof ConnectException);
    }
}
