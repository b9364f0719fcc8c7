// Stand-in for the author's Galvidex Commons library: a MongoDB connection (mongo-java-driver's legacy API).
package net.galvidex.commons.util.database;

import com.mongodb.DB;
import com.mongodb.DBAddress;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;

import org.bson.Document;

public class MongoDB {
    private final MongoClient client;
    private final String databaseName;

    /**
     * Connects and checks the connection with a ping; throws (after about 3 seconds) when the
     * server can't be reached or refuses the login. A credential is used only with a user name.
     */
    public MongoDB(DBAddress address, String user, String databaseName, char[] password) {
        this.databaseName = databaseName;
        ServerAddress server = new ServerAddress(address.getHost(), address.getPort());
        MongoClientOptions options = MongoClientOptions.builder().serverSelectionTimeout(3000).build();
        if (user == null || user.isEmpty()) {
            client = new MongoClient(server, options);
        } else {
            client = new MongoClient(server, MongoCredential.createCredential(user, databaseName, password), options);
        }
        try {
            client.getDatabase(databaseName).runCommand(new Document("ping", 1));
        } catch (RuntimeException ex) {
            client.close();
            throw ex;
        }
    }

    @SuppressWarnings("deprecation")
    public DB getDatabase() {
        return client.getDB(databaseName);
    }
}
