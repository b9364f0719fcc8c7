// Stand-in for the MongoDB server: mongo-java-server with its in-memory backend, bound to the loopback address.
package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public final class MongoDatabaseServer {
    private MongoDatabaseServer() {
    }

    /** Usage: MongoDatabaseServer [port] (default 27017); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        System.out.println("In-memory MongoDB stand-in listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
