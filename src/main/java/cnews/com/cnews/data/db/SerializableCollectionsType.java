/*
 * ORMLite persister that stores a field as a serialized blob and accepts any field whose declared
 * type implements Collection. getSingleton builds one shared instance on first use and returns it
 * on later calls.
 */
package cnews.com.cnews.data.db;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.SerializableType;

import java.lang.reflect.Field;
import java.util.Collection;

public class SerializableCollectionsType extends SerializableType {

    private static SerializableCollectionsType singleton;

    public static SerializableCollectionsType getSingleton() {
        if (singleton == null) {
            singleton = new SerializableCollectionsType();
        }
        return singleton;
    }

    public SerializableCollectionsType() {
        super(SqlType.SERIALIZABLE, new Class[] {});
    }

    @Override
    public boolean isValidForField(Field field) {
        return Collection.class.isAssignableFrom(field.getType());
    }
}
