package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import console.StationConsole;
import gateway.BValletoScaIoDaliMm;
import gateway.Ballast;

/**
 * A station built through the station console, as a user builds it, with its printed output.
 */
public class TestStation
{
  final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  public final StationConsole console = new StationConsole(new PrintStream(printed, true));

  public TestStation(String... lines) { run(lines); }

  /** A gateway "Gw" with these ballasts ("<short|-> <random> <type> [fail]") and a config "Gw/Dali" whose results are watched. */
  public static TestStation withBus(String... ballasts)
  {
    TestStation st = new TestStation("add Gw valletoScaIo:ValletoScaIoDaliMm");
    for (String b : ballasts) st.run("ballast Gw " + b);
    return st.run("add Gw/Dali valletoScaDali:ScaDaliConfig", "watch Gw/Dali commReqResult");
  }

  public TestStation device(String name, int shortAddress)
  {
    return run("add Gw/Dali/" + name + " valletoScaDali:ScaDaliDevice", "set Gw/Dali/" + name + " shortAddress " + shortAddress);
  }

  /** Runs lines that start a config job and waits until the job reports its end. */
  public TestStation job(String... lines)
  {
    long ends = jobEnds();
    run(lines);
    waitFor(() -> jobEnds() > ends);
    return this;
  }

  private long jobEnds() { return events("Gw/Dali.commReqResult").stream().filter("\"\""::equals).count(); }

  public Ballast ballast(int index) { return ((BValletoScaIoDaliMm)console.resolve("Gw")).bus.ballasts.get(index); }

  public TestStation run(String... lines)
  {
    for (String line : lines) console.exec(line);
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T> T get(String path) { return (T)console.resolve(path); }

  public String output() { return printed.toString(); }

  /** The values a watched slot printed, in order. */
  public List<String> events(String label)
  {
    List<String> values = new ArrayList<>();
    for (String line : output().split("\\R"))
      if (line.startsWith("  " + label + ": ")) values.add(line.substring(label.length() + 4));
    return values;
  }

  /** Waits up to 10 s for the condition. */
  public static void waitFor(BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean())
    {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      try { Thread.sleep(20); } catch (InterruptedException ex) { throw new IllegalStateException(ex); }
    }
  }

  /** Prints the open view again until that print shows the text. */
  public TestStation awaitTable(String text)
  {
    waitFor(() ->
    {
      int mark = output().length();
      run("table");
      return output().substring(mark).contains(text);
    });
    return this;
  }

  /** Waits until the output holds the text. */
  public TestStation waitForOutput(String text)
  {
    waitFor(() -> output().contains(text));
    return this;
  }
}
