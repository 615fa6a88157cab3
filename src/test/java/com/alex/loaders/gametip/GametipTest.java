package com.alex.loaders.gametip;

import static org.junit.Assert.assertArrayEquals;

import com.alex.store.Store;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GametipTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Puts the bytes as file 0 of archive 4 in index 33 of a new cache and reads them back.
     */
    private Gametip read(byte[] data) throws Exception {
        // The folder layout is cache/index/archive/file, each named by its decimal id.
        File file = new File(folder.getRoot(), "33/4/0");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return new Gametip(new Store(folder.getRoot().getPath()), 4);
    }

    /**
     * Two hex digits make one byte; "fff6" gives -1 and -10. A trailing odd digit is dropped.
     */
    private static byte[] bytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return data;
    }

    @Test
    public void encodeGivesBackTheDecodedBytes() throws Exception {
        // The leading 03 is followed by three typed entries. In type 9, 7ffe is 32766, the largest
        // id in the short form, and 80009c40 is 40000 in the int form, so both big smart forms
        // must round-trip.
        byte[] data = bytes("03"
                // type 5: sprite 40000 as a big smart int, alignment, padding, offsets -10 and 12
                + "05" + "80009c40" + "0100" + "fff6000c"
                // text: "Hi", icon bytes, offsets, colour, size, no sprite (-1), two colours
                + "07" + "486900" + "0100" + "0004fffe" + "ffc800" + "012c0028" + "7fff" + "00ffffff00000000"
                // type 9: the position block, six sprite ids, flags -1
                + "09" + "0102" + "0005fffb" + "0ec9" + "7fff" + "80009c40" + "0000" + "0001" + "7ffe" + "ffff");
        assertArrayEquals(data, read(data).encode());
    }

    @Test
    public void aTypeWithNoHandlerKeepsTheRestOfTheFileAsItWas() throws Exception {
        // The text entry's fields after its string, then a type 4 entry and a type 5 entry.
        String fields = "0100" + "0004fffe" + "ffc800" + "012c0028" + "7fff" + "00ffffff00000000";
        String rest = "04" + "03" + "05" + "80009c40" + "0100" + "fff6000c";
        // "Hey" is one byte longer than "Hi", so every byte after the string shifts by one yet
        // must stay unchanged.
        Gametip tip = read(bytes("03" + "07" + "486900" + fields + rest));
        tip.setText("Hey");
        assertArrayEquals(bytes("03" + "07" + "48657900" + fields + rest), tip.encode());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aTypeAboveNineThrows() throws Exception {
        // One entry, of type 0a (10).
        read(bytes("010a00"));
    }
}
