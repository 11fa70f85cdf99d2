// Stand-in for a type of AndroidX's shaded protobuf, which is not served under this name.
package androidx.datastore.preferences.protobuf;

public class u1_2 {
}
