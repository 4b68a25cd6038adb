// Gateway stand-in (stubs/): the simulated DALI bus behind the gateway. A request is a run of
// 4-byte records [type][00][address][data]; type 0x80 sends, +0x02 sends twice, +0x04 waits for
// an answer. The reply has one record per frame: [00][00][00][answer] when fine, a non-00 first
// byte when an expected answer is missing (3) or several ballasts answer differently (2).
// Type 0x88 carries the gateway's own commands: discovery and the multi-master log.
package gateway;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DaliBus
{
  public final List<Ballast> ballasts = new ArrayList<>();
  public int setupFrames;
  private int enabledType = -1;

  private byte[] discovery;       // the result of a running discovery
  private int discoveryPolls;
  private int busyPolls;
  private int found;

  private boolean logging;
  private int logIndex;
  private final ByteArrayOutputStream logRecords = new ByteArrayOutputStream();

  public synchronized byte[] request(byte[] req)
  {
    if (req.length >= 4 && (req[0] & 0xFF) == 0x88)
      return gatewayCommand(req[3] & 0xFF);
    ByteArrayOutputStream reply = new ByteArrayOutputStream();
    for (int i = 0; i + 4 <= req.length; i += 4)
      reply.writeBytes(frame(req[i] & 0xFF, req[i + 1] & 0xFF, req[i + 2] & 0xFF, req[i + 3] & 0xFF));
    return reply.toByteArray();
  }

  private byte[] frame(int type, int b1, int addr, int data)
  {
    if (b1 == 0x0F)
    {
      setupFrames++;          // gateway set-up frame (multi-master indirect): acknowledged
      return new byte[4];
    }
    boolean twice = (type & 0x02) != 0;
    boolean wantAnswer = (type & 0x04) != 0;
    List<Integer> answers = forward(addr, data, twice);
    int status = 0;
    int answer = 0;
    if (wantAnswer)
    {
      if (answers.isEmpty()) status = 3;
      else if (answers.stream().distinct().count() > 1) status = 2;
      else answer = answers.get(0);
    }
    record(addr, data, wantAnswer && !answers.isEmpty() ? (status == 0 ? 1 : 2) : 0, answer);
    if (twice) record(addr, data, 0, 0);
    return new byte[] { (byte)status, 0, 0, (byte)answer };
  }

  /** Puts one forward frame on the bus and collects the answers. */
  private List<Integer> forward(int addr, int data, boolean twice)
  {
    List<Integer> answers = new ArrayList<>();
    int enabled = enabledType;
    enabledType = -1;
    if (addr >= 0xA0 && addr <= 0xCB)
    {
      special(addr, data, twice, answers);
      return answers;
    }
    for (Ballast b : ballasts)
    {
      boolean addressed = (addr & 0x80) == 0 ? b.shortAddress == addr >> 1
        : (addr & 0xE0) == 0x80 ? (b.groups & 1 << (addr >> 1 & 0x0F)) != 0
        : addr >= 0xFE;
      if (!addressed) continue;
      if ((addr & 0x01) == 0)
        b.arcPower(data);
      else
      {
        Integer a = b.command(data, twice, enabled);
        if (a != null) answers.add(a);
      }
    }
    return answers;
  }

  private void special(int addr, int data, boolean twice, List<Integer> answers)
  {
    for (Ballast b : ballasts)
    {
      boolean selected = b.initialised && b.randomAddress == b.searchAddress;
      switch (addr)
      {
        case 0xA1: b.initialised = false; break;
        case 0xA3: b.dtr = data; break;
        case 0xA5:
          if (twice && (data == 0 || data == 0xFF && b.shortAddress == 255 || (data & 0x81) == 0x01 && b.shortAddress == data >> 1))
            b.initialised = true;
          break;
        case 0xA9: if (b.initialised && b.randomAddress <= b.searchAddress) answers.add(0xFF); break;
        case 0xB1: b.searchAddress = b.searchAddress & 0x00FFFF | data << 16; break;
        case 0xB3: b.searchAddress = b.searchAddress & 0xFF00FF | data << 8; break;
        case 0xB5: b.searchAddress = b.searchAddress & 0xFFFF00 | data; break;
        case 0xB7: if (selected) b.shortAddress = data == 0xFF ? 255 : data >> 1; break;
        case 0xBB: if (selected) answers.add(b.shortAddress == 255 ? 0xFF : b.shortAddress << 1 | 1); break;
        default: break;
      }
    }
    if (addr == 0xC1) enabledType = data;
  }

  private byte[] gatewayCommand(int cmd)
  {
    switch (cmd)
    {
      case 0x01: return startDiscovery();
      case 0x02: return pollDiscovery();
      case 0x30: logging = true; logIndex = 0; logRecords.reset(); return new byte[4];
      case 0x40: logging = false; return new byte[4];
      case 0x50:
        byte[] records = logRecords.toByteArray();
        logRecords.reset();
        return records;
      default: return new byte[4];
    }
  }

  /**
   * Discovery: ballasts without a short address get the lowest free one. The result (a header,
   * the random address of each short address, FFFFFF for none, and a presence map) follows after
   * some busy polls, the last of which carries the final count.
   */
  private byte[] startDiscovery()
  {
    for (Ballast b : ballasts)
    {
      if (b.shortAddress != 255) continue;
      int a = 0;
      while (a < 64 && isUsed(a)) a++;
      if (a < 64) b.shortAddress = a;
    }
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    byte[] presence = new byte[8];
    found = 0;
    result.writeBytes(new byte[4]);
    for (int a = 0; a < 64; a++)
    {
      int random = 0xFFFFFF;
      for (Ballast b : ballasts)
        if (b.shortAddress == a) random = b.randomAddress;
      if (random != 0xFFFFFF || isUsed(a))
      {
        presence[a / 8] |= 0x80 >> a % 8;
        found++;
      }
      result.writeBytes(new byte[] { (byte)(random >> 16), (byte)(random >> 8), (byte)random });
    }
    result.writeBytes(presence);
    discovery = result.toByteArray();
    discovery[3] = (byte)found;
    discoveryPolls = 0;
    busyPolls = Math.max(3, found + 1);
    return new byte[] { 7, 0, 0, 0 };
  }

  private byte[] pollDiscovery()
  {
    if (discovery == null) return new byte[4];
    if (++discoveryPolls <= busyPolls)
    {
      int count = Math.min(discoveryPolls, found);
      return new byte[] { 7, (byte)(count >> 16), (byte)(count >> 8), (byte)count };
    }
    byte[] result = discovery;
    discovery = null;
    return result;
  }

  private boolean isUsed(int shortAddress)
  {
    for (Ballast b : ballasts)
      if (b.shortAddress == shortAddress) return true;
    return false;
  }

  /** One 16-byte multi-master log record of a frame this gateway put on the bus. */
  private void record(int addr, int data, int answerKind, int answer)
  {
    if (!logging) return;
    long now = System.currentTimeMillis();
    long seconds = now / 1000;
    int tick = (int)(now & 0x3FFF);
    int index = logIndex++;
    logRecords.writeBytes(new byte[] {
      (byte)index, (byte)(index >> 8), (byte)(index >> 16), (byte)(index >> 24),
      (byte)seconds, (byte)(seconds >> 8), (byte)(seconds >> 16), (byte)(seconds >> 24),
      (byte)(answerKind | 2 << 2 | 1 << 5 | 2 << 6), 0x20,
      (byte)((tick & 0x3F) << 2), (byte)(tick >> 6),
      (byte)data, (byte)addr, 0, (byte)answer });
  }
}
