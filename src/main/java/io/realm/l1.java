/*
 * A PhoneCountry subclass that keeps its six fields in table columns rather than in Java fields.
 * Nested class a resolves each field name to a column key, c() builds the matching six-column
 * schema, and the realmGet$/realmSet$ overrides work on the row held by state object c using the
 * keys in b. b() fills b and c from the shared thread context before accessors use them. The
 * static methods copy plain objects into storage, using prefix to look rows up, or copy stored
 * rows back into new plain objects. hashCode and equals identify a proxy by path, table name and
 * row index.
 */
package io.realm;

import com.lorbelio.weshare.models.PhoneCountry;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class l1 extends PhoneCountry
    implements io.realm.internal.n, m1 {

    // Column indices of the PhoneCountry table
    static final class a extends io.realm.internal.c_2 {

        long c; // prefix
        long d; // name
        long e; // countryCode
        long f; // minLength
        long g; // maxLength
        long h; // display

        a(OsSchemaInfo schemaInfo) {
            // The count passed to super is six, one for each column key looked up below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("PhoneCountry");
            this.c = a("prefix", objectSchemaInfo);
            this.d = a("name", objectSchemaInfo);
            this.e = a("countryCode", objectSchemaInfo);
            this.f = a("minLength", objectSchemaInfo);
            this.g = a("maxLength", objectSchemaInfo);
            this.h = a("display", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst. Both arguments are cast to l1.a, so any other
         * c_2 subclass throws ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            final l1.a source = (l1.a) src;
            final l1.a target = (l1.a) dst;
            target.c = source.c;
            target.d = source.d;
            target.e = source.e;
            target.f = source.f;
            target.g = source.g;
            target.h = source.h;
        }
    }

    private static final OsObjectSchemaInfo d = c();

    private l1.a b;
    private n1<PhoneCountry> c;

    static {
        final List<String> fieldNames = new ArrayList<>();
        fieldNames.add("prefix");
        fieldNames.add("name");
        fieldNames.add("countryCode");
        fieldNames.add("minLength");
        fieldNames.add("maxLength");
        fieldNames.add("display");
        Collections.unmodifiableList(fieldNames);
    }

    l1() {
        c.i();
    }

    public static l1.a a(final OsSchemaInfo schemaInfo) {
        return new l1.a(schemaInfo);
    }

    public static OsObjectSchemaInfo d() {
        return d;
    }

    private static OsObjectSchemaInfo c() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("PhoneCountry");
        builder.a("prefix", io.realm.RealmFieldType.STRING, true, true, false);
        builder.a("name", io.realm.RealmFieldType.STRING, false, false, false);
        builder.a("countryCode", io.realm.RealmFieldType.STRING, false, false, false);
        builder.a("minLength", io.realm.RealmFieldType.INTEGER, false, false, false);
        builder.a("maxLength", io.realm.RealmFieldType.INTEGER, false, false, false);
        builder.a("display", io.realm.RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    @Override
    @SuppressWarnings("cast")
    public void b() {
        // The early return makes the setup run only once per proxy, so later calls keep the first
        // column info and state.
        if (c != null) {
            return;
        }
        // The column info and state values come from the thread's shared context. b(o1, ...)
        // arranges this by filling the context with a row before it constructs a proxy and
        // clearing it in a finally block.
        final io.realm.a.e_2 context = io.realm.a.i.get();
        b = (l1.a) context.c();
        c = new n1<PhoneCountry>(this);
        c.a(context.e());
        c.b(context.f());
        c.a(context.b());
        c.a(context.d());
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$prefix() {
        c.c().k();
        return c.d().j(b.c);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$prefix(String value) {
        // prefix cannot be changed through the proxy. When c.f() is true the call is ignored;
        // otherwise it throws after the c.c().k() call.
        if (c.f()) {
            // Primary Key
            return;
        }
        c.c().k();
        throw new RealmException("Primary key field 'prefix' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$name() {
        c.c().k();
        return c.d().j(b.d);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$name(String value) {
        // There are two write paths. When c.f() is true, the value is written through the row's
        // table by row index with a trailing true argument, and nothing is written if c.a() is
        // false. Otherwise the value goes straight to the row. In both paths, null goes to a
        // separate call that takes no value.
        if (c.f()) {
            if (!c.a()) {
                return;
            }
            final io.realm.internal.p row = c.d();
            if (value == null) {
                row.c().a(b.d, row.d(), true);
            } else {
                row.c().a(b.d, row.d(), value, true);
            }
            return;
        }

        c.c().k();
        if (value == null) {
            c.d().b(b.d);
        } else {
            c.d().a(b.d, value);
        }
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$countryCode() {
        c.c().k();
        return c.d().j(b.e);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$countryCode(String value) {
        if (c.f()) {
            if (!c.a()) {
                return;
            }
            final io.realm.internal.p row = c.d();
            if (value == null) {
                row.c().a(b.e, row.d(), true);
            } else {
                row.c().a(b.e, row.d(), value, true);
            }
            return;
        }

        c.c().k();
        if (value == null) {
            c.d().b(b.e);
        } else {
            c.d().a(b.e, value);
        }
    }

    @Override
    @SuppressWarnings("all")
    public Integer realmGet$minLength() {
        c.c().k();
        // A nullable integer column is checked with l first. Otherwise the stored long is narrowed
        // to int with a cast; for example, 42L reads back as Integer 42.
        if (c.d().l(b.f)) {
            return null;
        }
        return (int) c.d().i(b.f);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$minLength(Integer value) {
        if (c.f()) {
            if (!c.a()) {
                return;
            }
            final io.realm.internal.p row = c.d();
            if (value == null) {
                row.c().a(b.f, row.d(), true);
            } else {
                row.c().b(b.f, row.d(), value.intValue(), true);
            }
            return;
        }

        c.c().k();
        if (value == null) {
            c.d().b(b.f);
        } else {
            c.d().b(b.f, value.intValue());
        }
    }

    @Override
    @SuppressWarnings("all")
    public Integer realmGet$maxLength() {
        c.c().k();
        if (c.d().l(b.g)) {
            return null;
        }
        return (int) c.d().i(b.g);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$maxLength(Integer value) {
        if (c.f()) {
            if (!c.a()) {
                return;
            }
            final io.realm.internal.p row = c.d();
            if (value == null) {
                row.c().a(b.g, row.d(), true);
            } else {
                row.c().b(b.g, row.d(), value.intValue(), true);
            }
            return;
        }

        c.c().k();
        if (value == null) {
            c.d().b(b.g);
        } else {
            c.d().b(b.g, value.intValue());
        }
    }

    @Override
    @SuppressWarnings("all")
    public boolean realmGet$display() {
        c.c().k();
        // display has no null branch: the getter returns a primitive boolean and the setter takes
        // one.
        return c.d().f(b.h);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$display(boolean value) {
        if (c.f()) {
            if (!c.a()) {
                return;
            }
            final io.realm.internal.p row = c.d();
            row.c().a(b.h, row.d(), value, true);
            return;
        }

        c.c().k();
        c.d().a(b.h, value);
    }

    public static String e() {
        return "class_PhoneCountry";
    }

    public static PhoneCountry b(o1 realm, PhoneCountry object, boolean update, java.util.Map<u1, io.realm.internal.n> cache) {
        // Objects that already have a context are not copied. One whose owner's b field differs
        // from this realm's is rejected, and one whose owner's o() equals this realm's o() is
        // returned as it is.
        if (object instanceof io.realm.internal.n
            && ((io.realm.internal.n) object).a().c() != null) {
            final io.realm.a realmObjectContext = ((io.realm.internal.n) object).a().c();
            if (realmObjectContext.b != realm.b) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
            }
            if (realmObjectContext.o().equals(realm.o())) {
                return object;
            }
        }
        final io.realm.a.e_2 objectContext = io.realm.a.i.get();
        // The cache maps source objects to the copies made in the same pass, so an object reached
        // twice is copied only once.
        io.realm.internal.n cachedRealmObject = (io.realm.internal.n) cache.get(object);
        if (cachedRealmObject != null) {
            return (PhoneCountry) cachedRealmObject;
        }

        PhoneCountry realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a(PhoneCountry.class);
            long pkColumnIndex = table.e();
            String value = ((m1) object).realmGet$prefix();
            long rowIndex;
            // A null prefix uses the column-only lookup b, and any other prefix uses a. In both
            // cases a missing row sends the call to the create path, so update=true with an
            // unknown prefix still inserts.
            if (value == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            // -1 means no row with this primary key exists
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context holds the found row only while the proxy is constructed. The
                    // finally block clears it, so a failure during construction does not leave the
                    // row in the shared context.
                    objectContext.a(realm, table.g(rowIndex), realm.p().a(PhoneCountry.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.l1();
                    cache.put(object, (io.realm.internal.n) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? a(realm, realmObject, object, cache) : a(realm, object, update, cache);
    }

    public static PhoneCountry a(o1 realm, PhoneCountry newObject, boolean update, java.util.Map<u1, io.realm.internal.n> cache) {
        io.realm.internal.n realmObject = (io.realm.internal.n) cache.get(newObject);
        if (realmObject != null) {
            return (PhoneCountry) realmObject;
        } else {
            // The key is given when the row is created, which is why the field copies below skip
            // prefix; realmSet$prefix on the proxy would not store it anyway.
            PhoneCountry realmObject_ = realm.a(PhoneCountry.class,
                                                                        ((m1) newObject).realmGet$prefix(),
                                                                        false,
                                                                        Collections.<String>emptyList());
            // Caching before the field copies records the copy as soon as it exists, so a later
            // lookup of the same source object in this pass returns it.
            cache.put(newObject, (io.realm.internal.n) realmObject_);
            ((m1) realmObject_).realmSet$name(((m1) newObject).realmGet$name());
            ((m1) realmObject_).realmSet$countryCode(((m1) newObject).realmGet$countryCode());
            ((m1) realmObject_).realmSet$minLength(((m1) newObject).realmGet$minLength());
            ((m1) realmObject_).realmSet$maxLength(((m1) newObject).realmGet$maxLength());
            ((m1) realmObject_).realmSet$display(((m1) newObject).realmGet$display());
            return realmObject_;
        }
    }

    public static PhoneCountry a(PhoneCountry realmObject, int currentDepth, int maxDepth, java.util.Map<u1, io.realm.internal.n.a<u1>> cache) {
        // Builds a plain PhoneCountry that holds the stored values. The copy is bounded by depth:
        // it returns null beyond maxDepth or for null input.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.n.a<u1> cachedObject = cache.get(realmObject);
        PhoneCountry unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PhoneCountry();
            cache.put(realmObject, new io.realm.internal.n.a<u1>(currentDepth, unmanagedObject));
        } else {
            // Each cache entry remembers the depth at which the object was copied. Meeting it
            // again at the same or a deeper level returns the cached copy. Meeting it at a
            // shallower level reuses the copy, lowers the stored depth and refills its fields.
            // Example: first copied at depth 3 and met again at depth 1, the entry becomes 1 and
            // the fields are copied again.
            if (currentDepth >= cachedObject.a) {
                return (PhoneCountry) cachedObject.b;
            } else {
                unmanagedObject = (PhoneCountry) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        ((m1) unmanagedObject).realmSet$prefix(((m1) realmObject).realmGet$prefix());
        ((m1) unmanagedObject).realmSet$name(((m1) realmObject).realmGet$name());
        ((m1) unmanagedObject).realmSet$countryCode(((m1) realmObject).realmGet$countryCode());
        ((m1) unmanagedObject).realmSet$minLength(((m1) realmObject).realmGet$minLength());
        ((m1) unmanagedObject).realmSet$maxLength(((m1) realmObject).realmGet$maxLength());
        ((m1) unmanagedObject).realmSet$display(((m1) realmObject).realmGet$display());
        return unmanagedObject;
    }

    /**
     * Writes the five non-key fields of newObject onto the existing proxy. prefix stays as found,
     * and the realm and cache parameters are not read.
     */
    static PhoneCountry a(o1 realm, PhoneCountry realmObject, PhoneCountry newObject, java.util.Map<u1, io.realm.internal.n> cache) {
        ((m1) realmObject).realmSet$name(((m1) newObject).realmGet$name());
        ((m1) realmObject).realmSet$countryCode(((m1) newObject).realmGet$countryCode());
        ((m1) realmObject).realmSet$minLength(((m1) newObject).realmGet$minLength());
        ((m1) realmObject).realmSet$maxLength(((m1) newObject).realmGet$maxLength());
        ((m1) realmObject).realmSet$display(((m1) newObject).realmGet$display());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints a fixed placeholder without reading columns. Otherwise the
        // output looks like PhoneCountry = proxy[{prefix:X},{name:null},...,{display:true}], with
        // null fields shown as the word null.
        if (!v1.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PhoneCountry = proxy[");
        stringBuilder.append("{prefix:");
        stringBuilder.append(realmGet$prefix() != null ? realmGet$prefix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$countryCode() != null ? realmGet$countryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minLength:");
        stringBuilder.append(realmGet$minLength() != null ? realmGet$minLength() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLength:");
        stringBuilder.append(realmGet$maxLength() != null ? realmGet$maxLength() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{display:");
        stringBuilder.append(realmGet$display());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public n1<?> a() {
        return c;
    }

    @Override
    public int hashCode() {
        String realmName = c.c().o();
        String tableName = c.d().c().d();
        long rowIndex = c.d().d();

        // Combines realm path, table name and row index with the 17/31 scheme, and a null string
        // contributes 0. The long row index is folded to int by xoring its halves, so row 5
        // contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact class l1, not a subclass. It then compares the same three values
        // hashCode uses, so equal proxies have equal hash codes, and two distinct proxies for one
        // row compare equal.
        if (l1.class != o.getClass()) return false;

        l1 aPhoneCountry = (l1)o;

        String path = c.c().o();
        String otherPath = aPhoneCountry.c.c().o();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.d().c().d();
        String otherTableName = aPhoneCountry.c.d().c().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (c.d().d() != aPhoneCountry.c.d().d()) return false;

        return true;
    }
}
