/*
 * Mutable record read from any table; the no-argument constructor assigns a random UUID.
 */
package app.store;

import java.util.UUID;

public class StoreRecord {
    public UUID id;
    public String master;
    public String name;
    public int status;
    public int rating;
    public int weight;

    public StoreRecord(){
        this(UUID.randomUUID());

    }
    public StoreRecord(UUID id){
        this.id = id;
    }
}
