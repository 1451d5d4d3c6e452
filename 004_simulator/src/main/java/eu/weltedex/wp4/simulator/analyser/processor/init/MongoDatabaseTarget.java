package eu.weltedex.wp4.simulator.analyser.processor.init;

import com.mongodb.MongoClient;

import java.net.UnknownHostException;

/**
 * Connection settings for report output; the public fields are set directly by the caller.
 */
public class MongoDatabaseTarget {

    public String hostname;

    /**
     * MongoDB's default port.
     */
    public int port = 27017;

    public String dbName;

    public String login;

    public String password;

    public MongoClient connect() throws UnknownHostException {
        MongoClient client;

        // A null hostname falls back to localhost.
        if (hostname == null) {
            client = new MongoClient("localhost", port);

        } else {
            client = new MongoClient(hostname, port);
        }

        return client;
    }

    /**
     * Only checks that a client can be built, and closes it; an UnknownHostException is passed to
     * the caller.
     */
    public void tryConnection() throws UnknownHostException {
        connect().close();
    }

}
