// Part of the Qiniu short video stand-in (com.qiniu.pili.droid.shortvideo): writes an MP4 file holding one track of
// silent 8 kHz mono 16-bit PCM ('sowt') of the given length, so that the recorded sections and the joined video are
// real media files whose duration readers can take.
package com.qiniu.pili.droid.shortvideo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SilentMp4Writer {

    private static final int SAMPLE_RATE = 8000;
    private static final int[] MATRIX = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};

    private SilentMp4Writer() {
    }

    static void write(File file, long durationMs) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        int samples = (int) Math.max(1, durationMs * SAMPLE_RATE / 1000);
        byte[] ftyp = box("ftyp", concat(ascii("isom"), int32(512), ascii("isom"), ascii("iso2"), ascii("mp41")));
        long dataOffset = ftyp.length + 8;
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(ftyp);
            out.write(int32(8 + samples * 2));
            out.write(ascii("mdat"));
            byte[] zeros = new byte[8192];
            long left = samples * 2L;
            while (left > 0) {
                int n = (int) Math.min(zeros.length, left);
                out.write(zeros, 0, n);
                left -= n;
            }
            out.write(moov(durationMs, samples, dataOffset));
        } finally {
            out.close();
        }
    }

    private static byte[] moov(long durationMs, int samples, long dataOffset) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mvhd);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1000);
        d.writeInt((int) durationMs);
        d.writeInt(0x00010000);
        d.writeShort(0x0100);
        d.write(new byte[10]);
        for (int m : MATRIX) {
            d.writeInt(m);
        }
        d.write(new byte[24]);
        d.writeInt(2);

        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        d = new DataOutputStream(tkhd);
        d.writeInt(0x00000007);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1);
        d.writeInt(0);
        d.writeInt((int) durationMs);
        d.write(new byte[8]);
        d.writeShort(0);
        d.writeShort(0);
        d.writeShort(0x0100);
        d.writeShort(0);
        for (int m : MATRIX) {
            d.writeInt(m);
        }
        d.writeInt(0);
        d.writeInt(0);

        ByteArrayOutputStream mdhd = new ByteArrayOutputStream();
        d = new DataOutputStream(mdhd);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(SAMPLE_RATE);
        d.writeInt(samples);
        d.writeShort(0x55C4);
        d.writeShort(0);

        byte[] hdlr = concat(int32(0), int32(0), ascii("soun"), new byte[12], ascii("SoundHandler"), new byte[1]);
        byte[] smhd = concat(int32(0), int32(0));
        byte[] dref = concat(int32(0), int32(1), box("url ", int32(1)));

        ByteArrayOutputStream sowt = new ByteArrayOutputStream();
        d = new DataOutputStream(sowt);
        d.write(new byte[6]);
        d.writeShort(1);
        d.writeShort(0);
        d.writeShort(0);
        d.writeInt(0);
        d.writeShort(1);
        d.writeShort(16);
        d.writeShort(0);
        d.writeShort(0);
        d.writeInt(SAMPLE_RATE << 16);

        byte[] stbl = concat(
                box("stsd", concat(int32(0), int32(1), box("sowt", sowt.toByteArray()))),
                box("stts", concat(int32(0), int32(1), int32(samples), int32(1))),
                box("stsc", concat(int32(0), int32(1), int32(1), int32(samples), int32(1))),
                box("stsz", concat(int32(0), int32(2), int32(samples))),
                box("stco", concat(int32(0), int32(1), int32((int) dataOffset))));
        byte[] minf = concat(box("smhd", smhd), box("dinf", box("dref", dref)), box("stbl", stbl));
        byte[] mdia = concat(box("mdhd", mdhd.toByteArray()), box("hdlr", hdlr), box("minf", minf));
        byte[] trak = concat(box("tkhd", tkhd.toByteArray()), box("mdia", mdia));
        return box("moov", concat(box("mvhd", mvhd.toByteArray()), box("trak", trak)));
    }

    private static byte[] box(String type, byte[] body) {
        return concat(int32(8 + body.length), ascii(type), body);
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) s.charAt(i);
        }
        return b;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
