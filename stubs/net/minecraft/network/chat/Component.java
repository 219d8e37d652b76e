// Stand-in (plain, not the real library): Minecraft chat text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** O texto inteiro, com os filhos, como o cliente o mostraria. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
