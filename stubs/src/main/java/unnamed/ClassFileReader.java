// Stands in for InstallAnywhere's ClassFileReader: the package a class file declares, as "a/b/c".
package unnamed;

import java.io.DataInputStream;

public class ClassFileReader {
    public static String readPackageName(DataInputStream in) {
        try {
            in.readInt();
            in.readUnsignedShort();
            in.readUnsignedShort();
            int count = in.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                if (tag == 1) {
                    pool[i] = in.readUTF();
                } else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                    pool[i] = Integer.valueOf(in.readUnsignedShort());
                } else if (tag == 15) {
                    in.skipBytes(3);
                } else if (tag == 5 || tag == 6) {
                    in.skipBytes(8);
                    i++;
                } else {
                    in.skipBytes(4);
                }
            }
            in.readUnsignedShort();
            String name = (String) pool[((Integer) pool[in.readUnsignedShort()]).intValue()];
            return name.lastIndexOf('/') == -1 ? "" : name.substring(0, name.lastIndexOf('/'));
        } catch (Exception e) {
            System.err.println("ClassFileReader: " + e);
            return null;
        }
    }
}
