// Stand-in for LitePal 2.x (org.litepal.crud): base class of stored models.
package org.litepal.crud;

/**
 * A model is stored in a table named after its class, one column per field of type String, a
 * primitive or a boxed primitive (other fields are not stored). The row id is the model's base object
 * id and, if the model has a long or int field named "id", that field too.
 */
public class LitePalSupport {

    /** Row id once saved or loaded; 0 before. */
    long baseObjId;

    /** Inserts the model, or updates its row if it was saved or loaded before. True on success. */
    public boolean save() {
        if (baseObjId > 0) {
            return ModelStore.update(this, baseObjId) > 0;
        }
        long id = ModelStore.insert(this);
        return id > 0;
    }

    /** Writes this model's non-null fields into row id; returns the number of rows changed. */
    public int update(long id) {
        return ModelStore.update(this, id);
    }

    protected long getBaseObjId() {
        return baseObjId;
    }
}
