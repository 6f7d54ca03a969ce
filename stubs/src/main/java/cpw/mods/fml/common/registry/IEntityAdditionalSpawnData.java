// Stand-in for FML's IEntityAdditionalSpawnData (1.7.10): extra data sent with a mod entity to
// clients; the server writes it, the client's copy reads it.
package cpw.mods.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData {

    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf additionalData);
}
