/*
 * Checks the integer constants in each class nested in R: every id's top byte must be 0x7f. The
 * byte below it must be the same for all fields of one class and different from every other
 * class's. No id may appear twice.
 */
package com.pritavo.books10142;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsLieInTheAppPackageWithOneTypeBytePerClassAndNoTwoEqual() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer firstTypeByte = null;
            for (Field field : type.getFields()) {
                // Passing null to getInt reads a static field, so an instance or non-int field
                // throws and fails the test.
                int id = field.getInt(null);
                // For example, 0x7f030005 gives type byte 0x03.
                int typeByte = (id >> 16) & 0xff;
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, id >>> 24);
                // The first field fixes the class's type byte. put returns the class that already
                // held that byte, so non-null means two classes share it.
                if (firstTypeByte == null) {
                    firstTypeByte = typeByte;
                    String owner = typeOwners.put(typeByte, type.getSimpleName());
                    assertTrue(name + " shares its type byte with " + owner, owner == null);
                }
                assertEquals(name, (int) firstTypeByte, typeByte);
                // Set.add returns false for an id seen before in any class.
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
    }
}
