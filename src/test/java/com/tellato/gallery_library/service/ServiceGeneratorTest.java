/*
 * Checks the Retrofit service that ServiceGenerator builds against a local MockWebServer. Each
 * test queues canned replies, calls the service with absolute URLs on that server, and checks the
 * parsed result or the error, along with the request the server recorded.
 */
package com.tellato.gallery_library.service;

import static org.junit.Assert.assertEquals;

import com.tellato.gallery_library.data.FirebasePaintingData;

import org.junit.Rule;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

public class ServiceGeneratorTest {

    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    private FireBaseLogicService service() {
        return ServiceGenerator.createService(FireBaseLogicService.class, server.url("/").toString());
    }

    @Test
    public void paintingsAndASingleValueAreFetchedWithAGetOfTheGivenUrlAndParsed() throws Exception {
        // Replies are served in queue order, so the array goes to getPaintings and the object goes
        // to getSingleValue.
        server.enqueue(new MockResponse().setBody("[{\"name\":\"Sky\",\"url\":\"http://host/sky.jpg\"},{\"name\":\"Sea\",\"url\":\"http://host/sea.jpg\"}]"));
        server.enqueue(new MockResponse().setBody("{\"value\":\"42\"}"));

        FirebasePaintingData[] paintings = service().getPaintings(server.url("/paintings.json").toString()).blockingFirst();
        assertEquals(2, paintings.length);
        assertEquals("Sea", paintings[1].getName());
        assertEquals("http://host/sea.jpg", paintings[1].getUrl());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The path confirms that the full URL passed to the call is the one requested.
        assertEquals("/paintings.json", request.getPath());

        // The query string stays part of the recorded path.
        assertEquals("42", service().getSingleValue(server.url("/value.json?key=a").toString()).blockingFirst().getValue());
        assertEquals("/value.json?key=a", server.takeRequest().getPath());
    }

    @Test
    public void errorRepliesReachTheSubscriberAsErrors() throws Exception {
        // Retrofit turns these non-2xx codes into HttpException on the stream.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(500));

        // awaitDone limits the wait to five seconds, so a stream that never ends fails the test
        // rather than hanging it.
        service().getPaintings(server.url("/missing").toString()).test()
                .awaitDone(5, TimeUnit.SECONDS).assertNoValues().assertError(HttpException.class);
        service().getSingleValue(server.url("/broken").toString()).test()
                .awaitDone(5, TimeUnit.SECONDS).assertNoValues().assertError(HttpException.class);
    }
}
