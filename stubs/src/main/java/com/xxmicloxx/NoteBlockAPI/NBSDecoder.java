// Stand-in for NoteBlockAPI's NBSDecoder: reads a classic .nbs song.
package com.xxmicloxx.NoteBlockAPI;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class NBSDecoder {
	public static Song parse(File arquivo) {
		try {
			ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(arquivo.toPath())).order(ByteOrder.LITTLE_ENDIAN);
			b.getShort(); // length
			b.getShort(); // height
			for (int i = 0; i < 4; i++) {
				pularTexto(b); // name, author, original author, description
			}
			float ticksPorSegundo = b.getShort() / 100F;
			b.get(); // auto-save
			b.get(); // auto-save minutes
			b.get(); // time signature
			for (int i = 0; i < 5; i++) {
				b.getInt(); // minutes spent, left clicks, right clicks, blocks added, blocks removed
			}
			pularTexto(b); // import file name
			List<int[]> notas = new ArrayList<>();
			int tick = -1;
			for (short salto = b.getShort(); salto != 0; salto = b.getShort()) {
				tick += salto;
				while (b.getShort() != 0) {
					notas.add(new int[] { tick, b.get(), b.get() });
				}
			}
			return new Song(ticksPorSegundo, notas);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	static void pularTexto(ByteBuffer b) {
		int tamanho = b.getInt();
		b.position(b.position() + tamanho);
	}
}
