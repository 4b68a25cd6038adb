// Gateway stand-in (stubs/): one simulated DALI ballast (control gear) and its memory. Every
// answer it gives is read from this memory; commands change it as DALI defines. A ballast of
// device type 1 also has the emergency memory of an emergency lighting unit.
package gateway;

public class Ballast
{
  public int shortAddress;            // 0..63, 255 = none
  public int randomAddress;           // 24 bit
  public int deviceType;
  public boolean lampFailure;
  public boolean gearFailure;         // the ballast itself failed
  public boolean powerCycle = true;   // cleared by the first arc power command
  public int physicalMinimum = 1;
  public int minLevel = 1;
  public int maxLevel = 254;
  public int powerOnLevel = 254;
  public int systemFailureLevel = 254;
  public int fadeTime = 0;
  public int fadeRate = 7;
  public int level = 254;             // the power on level after power up
  public int groups;                  // bit n = group n
  public final int[] scenes = new int[16];
  int dtr;
  int searchAddress = 0xFFFFFF;
  boolean initialised;

  // emergency memory (device type 1)
  public int emergencyLevel = 254;
  public int emergencyMinLevel = 1;
  public int emergencyMaxLevel = 254;
  public int batteryCharge = 254;     // 255 = unknown
  public int testDelay;               // quarter hours
  public int functionTestInterval = 7;    // days
  public int durationTestInterval = 52;   // weeks
  public int testExecutionTimeout = 7;    // days
  public int prolongTime;             // half minutes
  public int durationTestResult;      // 2 minutes
  public int lampEmergencyTime;       // hours
  public int lampTotalOperationTime;  // 4 hours, 255 = overflow
  public int ratedDuration = 90;      // 2 minutes
  public int features = 0x09;         // integral, auto test
  public int emergencyMode = 0x02;    // normal mode
  public int failureStatus;
  public int emergencyStatus = 0x0E;  // function and duration test done, battery charged

  public Ballast(int shortAddress, int randomAddress, int deviceType)
  {
    this.shortAddress = shortAddress;
    this.randomAddress = randomAddress;
    this.deviceType = deviceType;
    java.util.Arrays.fill(scenes, 255);
  }

  int status()
  {
    return (gearFailure ? 0x01 : 0) | (lampFailure ? 0x02 : 0) | (level > 0 && !lampFailure ? 0x04 : 0)
      | (shortAddress == 255 ? 0x40 : 0) | (powerCycle ? 0x80 : 0);
  }

  /** Direct arc power: 0 is off, 255 leaves the level, others are kept within min..max. */
  void arcPower(int value)
  {
    powerCycle = false;
    if (value == 255) return;
    level = value == 0 ? 0 : Math.max(minLevel, Math.min(maxLevel, value));
  }

  /** Steps dimmed in 200 ms at the fade rate: 506 / 2^(rate/2) steps per second. */
  private int fadeSteps() { return Math.max(1, (int)Math.round(0.2 * 506 / Math.pow(2, fadeRate / 2.0))); }

  /**
   * One addressed command (not a direct level). Configuration commands count only when sent
   * twice, application extended ones only after ENABLE DEVICE TYPE of this ballast's type.
   * Returns the answer, or null for none.
   */
  Integer command(int cmd, boolean twice, int enabledType)
  {
    if (cmd <= 0x1F)
    {
      powerCycle = false;
      switch (cmd)
      {
        case 0x00: level = 0; break;
        case 0x01: if (level > 0) level = Math.min(maxLevel, level + fadeSteps()); break;
        case 0x02: if (level > 0) level = Math.max(minLevel, level - fadeSteps()); break;
        case 0x03: if (level > 0) level = Math.min(maxLevel, level + 1); break;
        case 0x04: if (level > 0) level = Math.max(minLevel, level - 1); break;
        case 0x05: level = maxLevel; break;
        case 0x06: level = minLevel; break;
        case 0x07: if (level > 0) level = level <= minLevel ? 0 : level - 1; break;
        case 0x08: level = level == 0 ? minLevel : Math.min(maxLevel, level + 1); break;
        default:
          if (cmd >= 0x10 && scenes[cmd & 0x0F] != 255) arcPower(scenes[cmd & 0x0F]);
      }
      return null;
    }
    if (cmd <= 0x81)
    {
      if (twice) configure(cmd);
      return null;
    }
    if (cmd >= 0xE0)
      return enabledType == 1 && deviceType == 1 ? emergency(cmd, twice) : null;
    return query(cmd);
  }

  private void configure(int cmd)
  {
    if (cmd == 0x21) dtr = level;
    else if (cmd == 0x2A) { maxLevel = Math.max(minLevel, Math.min(254, dtr)); if (level > maxLevel) level = maxLevel; }
    else if (cmd == 0x2B) { minLevel = Math.max(physicalMinimum, Math.min(maxLevel, dtr)); if (level > 0 && level < minLevel) level = minLevel; }
    else if (cmd == 0x2C) systemFailureLevel = dtr;
    else if (cmd == 0x2D) powerOnLevel = dtr;
    else if (cmd == 0x2E) fadeTime = Math.min(15, dtr);
    else if (cmd == 0x2F) fadeRate = Math.max(1, Math.min(15, dtr));
    else if (cmd >= 0x40 && cmd <= 0x4F) scenes[cmd & 0x0F] = dtr;
    else if (cmd >= 0x50 && cmd <= 0x5F) scenes[cmd & 0x0F] = 255;
    else if (cmd >= 0x60 && cmd <= 0x6F) groups |= 1 << (cmd & 0x0F);
    else if (cmd >= 0x70 && cmd <= 0x7F) groups &= ~(1 << (cmd & 0x0F));
    else if (cmd == 0x80)
    {
      if (dtr == 0xFF) shortAddress = 255;
      else if ((dtr & 0x81) == 0x01) shortAddress = dtr >> 1;
    }
  }

  private Integer query(int cmd)
  {
    if (cmd >= 0xB0 && cmd <= 0xBF) return scenes[cmd & 0x0F];
    switch (cmd)
    {
      case 0x90: return status();
      case 0x98: return dtr;
      case 0x99: return deviceType;
      case 0x9A: return physicalMinimum;
      case 0xA0: return level;
      case 0xA1: return maxLevel;
      case 0xA2: return minLevel;
      case 0xA3: return powerOnLevel;
      case 0xA4: return systemFailureLevel;
      case 0xA5: return fadeTime << 4 | fadeRate;
      case 0xC0: return groups & 0xFF;
      case 0xC1: return groups >> 8 & 0xFF;
      case 0xC2: return randomAddress >> 16 & 0xFF;
      case 0xC3: return randomAddress >> 8 & 0xFF;
      case 0xC4: return randomAddress & 0xFF;
      default: return null;
    }
  }

  /**
   * Emergency commands and queries (IEC 62386-202). The stores need sending twice. The test delay
   * time is one value: both the time to the next function test (DTR 0, 1) and to the next
   * duration test (DTR 2, 3) read it back.
   */
  private Integer emergency(int cmd, boolean twice)
  {
    if (cmd >= 0xE9 && cmd <= 0xEF && !twice) return null;
    switch (cmd)
    {
      case 0xE0: emergencyMode = 0x01; return null;
      case 0xE1: emergencyStatus |= 0x01; return null;
      case 0xE2: emergencyStatus &= ~0x01; if (emergencyMode == 0x01) emergencyMode = 0x02; return null;
      case 0xE3: emergencyMode = 0x10; emergencyStatus &= ~0x02; return null;
      case 0xE4: emergencyMode = 0x20; emergencyStatus &= ~0x04; return null;
      case 0xE5: if ((emergencyMode & 0x30) != 0) emergencyMode = 0x02; emergencyStatus &= ~0x30; return null;
      case 0xE6: emergencyStatus &= ~0x02; return null;
      case 0xE7: emergencyStatus &= ~0x04; return null;
      case 0xE8: lampEmergencyTime = 0; lampTotalOperationTime = 0; return null;
      case 0xE9: emergencyLevel = dtr; return null;
      case 0xEA: testDelay = dtr << 8 | testDelay & 0xFF; return null;
      case 0xEB: testDelay = testDelay & 0xFF00 | dtr; return null;
      case 0xEC: functionTestInterval = dtr; return null;
      case 0xED: durationTestInterval = dtr; return null;
      case 0xEE: testExecutionTimeout = dtr; return null;
      case 0xEF: prolongTime = dtr; return null;
      case 0xF0: emergencyStatus |= 0x40; return null;
      case 0xF1: return batteryCharge;
      case 0xF2:
        switch (dtr)
        {
          case 0: case 2: return testDelay >> 8;
          case 1: case 3: return testDelay & 0xFF;
          case 4: return functionTestInterval;
          case 5: return durationTestInterval;
          case 6: return testExecutionTimeout;
          case 7: return prolongTime;
          default: return null;
        }
      case 0xF3: return durationTestResult;
      case 0xF4: return lampEmergencyTime;
      case 0xF5: return lampTotalOperationTime;
      case 0xF6: return emergencyLevel;
      case 0xF7: return emergencyMinLevel;
      case 0xF8: return emergencyMaxLevel;
      case 0xF9: return ratedDuration;
      case 0xFA: return emergencyMode;
      case 0xFB: return features;
      case 0xFC: return failureStatus;
      case 0xFD: return emergencyStatus;
      default: return null;
    }
  }

  public String toString()
  {
    return String.format("short=%s random=%06X type=%d level=%d status=%02X min=%d max=%d powerOn=%d sysFail=%d fadeTime=%d fadeRate=%d groups=%04X scenes=%s",
      shortAddress == 255 ? "none" : Integer.toString(shortAddress), randomAddress, deviceType, level, status(),
      minLevel, maxLevel, powerOnLevel, systemFailureLevel, fadeTime, fadeRate, groups, java.util.Arrays.toString(scenes))
      + (deviceType == 1 ? String.format(" emergency[mode=%02X status=%02X failure=%02X level=%d delay=%d ftInterval=%d dtInterval=%d timeout=%d prolong=%d lampTime=%d]",
      emergencyMode, emergencyStatus, failureStatus, emergencyLevel, testDelay, functionTestInterval, durationTestInterval, testExecutionTimeout, prolongTime, lampEmergencyTime) : "");
  }
}
