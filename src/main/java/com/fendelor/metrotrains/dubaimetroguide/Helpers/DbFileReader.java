/*
 * Loads the app's bundled binary database asset into the shared AppConstants.DB store in one
 * forward pass. ReadAll reads a header of nine little-endian 2-byte values, then three runs of
 * fixed-width records (metro lines, stations, feeder buses), then one fixed-size image data field,
 * in that order. A running byte count, checked against section end offsets worked out from the
 * header counts, decides when each run of records stops. ReadFully supplies every field's bytes,
 * Decode trims trailing zero padding from text fields, and GetString turns them into strings.
 * After the asset is read, a set of monorail fare strings is put into the store.
 */
package com.fendelor.metrotrains.dubaimetroguide.Helpers;

import android.content.Context;

import com.fendelor.metrotrains.dubaimetroguide.Models.FeedersModel;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Holds no parsed data itself. The field widths are instance constants, so a caller needs an
 * instance to call ReadAll, and everything read goes into AppConstants.DB.
 */
public class DbFileReader
{
    /**
     * Used by GetString for every text field; the bytes are interpreted as UTF-8 only after each
     * byte has been inverted.
     */
    public static final Charset CharsetUTF8 = Charset.forName("UTF-8");

    /**
     * Starting value of the running byte count in ReadAll; at zero, the count equals the bytes
     * consumed from the start of the asset.
     */
    public final int SIZE_OFFSET = 0;

    /**
     * Width of one station record, equal to the sum of the twenty SIZE_MS_ fields below:
     * 2+17+7+28+39+4+5+30+74+93+1+1+22+1+1+1+8+8+1+2 = 345. If a field width changes without this
     * total changing, the station loop's stop point no longer lines up with record boundaries.
     */
    public final int ROW_COST_OF_DMG_STATION_RECORD = 345;
    public final int SIZE_MS_STATION_ID = 2;
    public final int SIZE_MS_LINE_NAME = 17;
    public final int SIZE_MS_LINE_COLOR_CODE = 7;
    public final int SIZE_MS_LINE_NAME_AR = 28;
    public final int SIZE_MS_LINE_NAME_HN = 39;
    public final int SIZE_MS_STATION_CODE = 4;
    public final int SIZE_MS_STATION_SEQUENCE = 5;
    public final int SIZE_MS_STATION_NAME = 30;
    public final int SIZE_MS_STATION_NAME_AR = 74;
    public final int SIZE_MS_STATION_NAME_HN = 93;
    public final int SIZE_MS_STATION_IS_JUNCTION = 1;
    public final int SIZE_MS_STATION_IS_MONO_RAIL_LINK = 1;
    public final int SIZE_MS_STATION_CONNECTED_LINE_NAME = 22;
    public final int SIZE_MS_STATION_IS_METRO_LINK_BUS = 1;
    public final int SIZE_MS_STATION_IS_METRO_LINK_ROUTE = 1;
    public final int SIZE_MS_STATION_IS_TRAM_LINK = 1;
    public final int SIZE_MS_STATION_LATITUDE = 8;
    public final int SIZE_MS_STATION_LONGITUDE = 8;
    public final int SIZE_MS_STATION_IS_ACTIVE = 1;
    public final int SIZE_MS_STATION_ZONE = 2;
    /**
     * Byte length of the image data field that follows the feeder records; it is read whole into a
     * single array.
     */
    public final int SIZE_IBT_IMAGE_DATA_BASE64 = 574992;

    /**
     * Width of one line record, 2+17+40+139+59+17 = 274 from the six SIZE_LINE_ fields. ReadAll
     * multiplies it by the header's line count to find where the line section ends.
     */
    public final int ROW_COST_OF_LINES_RECORD = 274;
    public final int SIZE_LINE_ID = 2;
    public final int SIZE_LINE_COLOR = 17;
    public final int SIZE_LINE_DETAILS = 40;
    public final int SIZE_LINE_METRO_STATIONS = 139;
    public final int SIZE_LINE_LINE = 59;
    public final int SIZE_LINE_NAME = 17;

    /**
     * Width of one feeder record, 2+4+22+85 = 113 from the four SIZE_FEEDER_ fields.
     */
    public final int ROW_COST_OF_FEEDER_RECORD = 113;
    public final int SIZE_FEEDER_ID = 2;
    public final int SIZE_FEEDER_STATION_CODE = 4;
    public final int SIZE_FEEDER_BUS_NUMBER = 22;
    public final int SIZE_FEEDER_TOWARDS = 85;

    // @param bytes would be of fixed length; trailing zero padding is trimmed
    private byte[] Decode(byte[] bytes)
    {
        // Walks back from the last byte past every zero, so only trailing padding is dropped and
        // zeros between other bytes stay. For example {0x41, 0x00, 0x42, 0x00, 0x00} becomes
        // {0x41, 0x00, 0x42}.
        int index = bytes.length - 1;
        while (index >= 0 && bytes[index] == 0)
        {
            index--;
        }
        // When every byte is zero, index ends at -1 and an empty array is returned, which
        // GetString turns into an empty string.
        return Arrays.copyOf(bytes, index + 1);
    }

    //@param bytes unintended encoded bytes
    private String GetString(byte[] bytes)
    {
        // Inverts each byte with XOR 0xFF in place, so the caller's array is changed (0xBE becomes
        // 0x41). Padding must be trimmed by Decode before this, because a zero byte would become
        // 0xFF here.
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte)(bytes[i] ^ 0xFF);
        }
        // new String with a Charset replaces malformed UTF-8 sequences with the replacement
        // character instead of throwing.
        return new String(bytes, CharsetUTF8);
    }

    // One read may return fewer bytes than asked for, so this reads until the field is full or
    // the stream ends, and returns the number of bytes read.
    private int ReadFully(InputStream is, byte[] bytes) throws IOException
    {
        int count = 0;
        while (count < bytes.length)
        {
            // Reads into the still-empty tail of the array, starting at count.
            int read = is.read(bytes, count, bytes.length - count);
            // A -1 from read means end of stream; the loop stops and the shorter count is
            // returned, so callers adding it to their byte count see fewer bytes than the field
            // width.
            if (read < 0)
            {
                break;
            }
            count += read;
        }
        return count;
    }

    public void ReadAll(Context context)
    {
        // Declared outside the try so the finally block can reach it.
        InputStream is = null;
        try
        {
            is = context.getAssets().open(AppConstants.DB_FILE);

            // Running count of bytes consumed so far, compared against the section end offsets to
            // stop each record loop.
            int accumulated = SIZE_OFFSET;

            byte[] version = new byte[2]; // Read binary database version | does nothing for now
            byte[] appversion = new byte[2]; // Read required app version to read db | does nothing for now
            byte[] linesCount = new byte[2];
            byte[] linesRowCost = new byte[2];
            byte[] stationsCount = new byte[2];
            byte[] stationsRowCost = new byte[2];
            byte[] feedersCount = new byte[2];
            byte[] feedersRowCost = new byte[2];
            byte[] ImagesBuffCount = new byte[2];

            // These reads must stay in this order to match the header layout; all nine together
            // take 18 bytes when the asset is long enough.
            accumulated += ReadFully(is, version);
            accumulated += ReadFully(is, appversion);
            accumulated += ReadFully(is, linesCount);
            accumulated += ReadFully(is, linesRowCost);
            accumulated += ReadFully(is, stationsCount);
            accumulated += ReadFully(is, stationsRowCost);
            accumulated += ReadFully(is, feedersCount);
            accumulated += ReadFully(is, feedersRowCost);
            accumulated += ReadFully(is, ImagesBuffCount);

            ByteBuffer byteBuffer = ByteBuffer.wrap(version);
            // order() sets the byte order on the same buffer and returns it, so getShort takes the
            // first byte as the low byte: {0x05, 0x01} gives 0x0105 = 261.
            ByteBuffer buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short databaseVersion = buffer.getShort(); // data base version

            byteBuffer = ByteBuffer.wrap(appversion);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short requiredAppVersion = buffer.getShort(); // required app version to read db version(above)

            byteBuffer = ByteBuffer.wrap(linesCount);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short lines = buffer.getShort(); // count of metro lines

            byteBuffer = ByteBuffer.wrap(linesRowCost);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short rowCostOfLine = buffer.getShort();

            byteBuffer = ByteBuffer.wrap(stationsCount);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short stations = buffer.getShort(); // count of metro stations

            byteBuffer = ByteBuffer.wrap(stationsRowCost);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short rowCostOfStation = buffer.getShort();

            byteBuffer = ByteBuffer.wrap(feedersCount);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short metrolinkCount = buffer.getShort(); // count of metrolink feeder stations

            byteBuffer = ByteBuffer.wrap(feedersRowCost);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short rowCostOfMetrolink = buffer.getShort();

            byteBuffer = ByteBuffer.wrap(ImagesBuffCount);
            buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short imagesBuffCount = buffer.getShort();

            // end offsets of each record section, counted from the header
            int linesEnd = accumulated + lines * ROW_COST_OF_LINES_RECORD;
            // With an 18-byte header, 3 lines and 40 stations, linesEnd = 18 + 3*274 = 840 and
            // stationsEnd = 840 + 40*345 = 14640; each loop below reads records until the running
            // count reaches its end.
            int stationsEnd = linesEnd + stations * ROW_COST_OF_DMG_STATION_RECORD;
            // A header count of 0, or one whose top bit is set and so reads as a negative short,
            // puts that section's end at or before the current count, and its loop body does not
            // run.
            int feedersEnd = stationsEnd + metrolinkCount * ROW_COST_OF_FEEDER_RECORD;

            // Record sections, the image field and the close inside this block run only when
            // available() reports more bytes than the count consumed so far.
            if (is.available() > accumulated)
            {
                // Read lines
                while (accumulated < linesEnd)
                {
                    // Fresh arrays each record, since Decode returns shortened copies and
                    // GetString overwrites its input.
                    byte[] id = new byte[SIZE_LINE_ID];
                    byte[] color = new byte[SIZE_LINE_COLOR];
                    byte[] details = new byte[SIZE_LINE_DETAILS];
                    byte[] stationsList = new byte[SIZE_LINE_METRO_STATIONS];
                    byte[] line = new byte[SIZE_LINE_LINE];
                    byte[] name = new byte[SIZE_LINE_NAME];

                    // Field order here must match the record layout; a whole record adds 274 to
                    // the count.
                    accumulated += ReadFully(is, id);
                    accumulated += ReadFully(is, color);
                    accumulated += ReadFully(is, details);
                    accumulated += ReadFully(is, stationsList);
                    accumulated += ReadFully(is, line);
                    accumulated += ReadFully(is, name);

                    // id is left untrimmed because it is binary and is read below as a
                    // little-endian short.
                    color = Decode(color);
                    details = Decode(details);
                    stationsList = Decode(stationsList);
                    line = Decode(line);
                    name = Decode(name);

                    byteBuffer = ByteBuffer.wrap(id);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    short line_id = buffer.getShort();
                    String line_color = GetString(color);
                    String line_details = GetString(details);
                    String line_stationslist = GetString(stationsList);
                    String line_line = GetString(line);
                    String line_name = GetString(name);

                    MetroLine MetroLine = new MetroLine(line_id, line_color, line_details, line_stationslist, line_line, line_name);
                    // Lines are added in file order.
                    AppConstants.DB.getLines().add(MetroLine);
                }

                // Read stations
                while (accumulated < stationsEnd)
                {
                    byte[] stationId = new byte[SIZE_MS_STATION_ID];
                    byte[] stationLineName = new byte[SIZE_MS_LINE_NAME];
                    byte[] stationColorCode = new byte[SIZE_MS_LINE_COLOR_CODE];
                    byte[] stationLineNameAr = new byte[SIZE_MS_LINE_NAME_AR];
                    byte[] stationLineNameHn = new byte[SIZE_MS_LINE_NAME_HN];
                    byte[] stationCode = new byte[SIZE_MS_STATION_CODE];
                    byte[] stationSequence = new byte[SIZE_MS_STATION_SEQUENCE];
                    byte[] stationName = new byte[SIZE_MS_STATION_NAME];
                    byte[] stationNameAr = new byte[SIZE_MS_STATION_NAME_AR];
                    byte[] stationNameHn = new byte[SIZE_MS_STATION_NAME_HN];
                    byte[] isMonoRailLink = new byte[SIZE_MS_STATION_IS_MONO_RAIL_LINK];
                    byte[] isJunction = new byte[SIZE_MS_STATION_IS_JUNCTION];
                    byte[] connectedLineName = new byte[SIZE_MS_STATION_CONNECTED_LINE_NAME];
                    byte[] isMetroLinkBus = new byte[SIZE_MS_STATION_IS_METRO_LINK_BUS];
                    byte[] isMetroLinkRoute = new byte[SIZE_MS_STATION_IS_METRO_LINK_ROUTE];
                    byte[] isTramLink = new byte[SIZE_MS_STATION_IS_TRAM_LINK];
                    byte[] latitude = new byte[SIZE_MS_STATION_LATITUDE];
                    byte[] longitude = new byte[SIZE_MS_STATION_LONGITUDE];
                    byte[] isActive = new byte[SIZE_MS_STATION_IS_ACTIVE];
                    byte[] zone = new byte[SIZE_MS_STATION_ZONE];

                    // isJunction is read before isMonoRailLink, so those two flags sit in the file
                    // in that order even though the arrays are declared the other way.
                    accumulated += ReadFully(is, stationId);
                    accumulated += ReadFully(is, stationLineName);
                    accumulated += ReadFully(is, stationColorCode);
                    accumulated += ReadFully(is, stationLineNameAr);
                    accumulated += ReadFully(is, stationLineNameHn);
                    accumulated += ReadFully(is, stationCode);
                    accumulated += ReadFully(is, stationSequence);
                    accumulated += ReadFully(is, stationName);
                    accumulated += ReadFully(is, stationNameAr);
                    accumulated += ReadFully(is, stationNameHn);
                    accumulated += ReadFully(is, isJunction);
                    accumulated += ReadFully(is, isMonoRailLink);
                    accumulated += ReadFully(is, connectedLineName);
                    accumulated += ReadFully(is, isMetroLinkBus);
                    accumulated += ReadFully(is, isMetroLinkRoute);
                    accumulated += ReadFully(is, isTramLink);
                    accumulated += ReadFully(is, latitude);
                    accumulated += ReadFully(is, longitude);
                    accumulated += ReadFully(is, isActive);
                    accumulated += ReadFully(is, zone);

                    // Only the text fields are trimmed; id, flags, coordinates and zone are
                    // fixed-width binary and keep their full width.
                    stationCode = Decode(stationCode);
                    stationSequence = Decode(stationSequence);
                    stationLineName = Decode(stationLineName);
                    stationColorCode = Decode(stationColorCode);
                    stationLineNameAr = Decode(stationLineNameAr);
                    stationLineNameHn = Decode(stationLineNameHn);
                    stationCode = Decode(stationCode);
                    stationName = Decode(stationName);
                    stationNameAr = Decode(stationNameAr);
                    stationNameHn = Decode(stationNameHn);
                    connectedLineName = Decode(connectedLineName);

                    byteBuffer = ByteBuffer.wrap(stationId);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    short Id = buffer.getShort();
                    String lineName = GetString(stationLineName);
                    String lineColorCode = GetString(stationColorCode);
                    String lineNameAr = GetString(stationLineNameAr);
                    String lineNameHn = GetString(stationLineNameHn);
                    String stationCodee = GetString(stationCode);
                    String stationSequencee = GetString(stationSequence);
                    String stationNamee = GetString(stationName);
                    String stationNameArr = GetString(stationNameAr);
                    String stationNameHnn = GetString(stationNameHn);
                    // Any non-zero flag byte counts as true; only 0 gives false.
                    Boolean isJunctionn = isJunction[0] == 0 ? false : true;
                    Boolean isMonoRailLinkk = isMonoRailLink[0] == 0 ? false : true;
                    String connectedLineNamee = GetString(connectedLineName);
                    Boolean isMetroLinkBuss = isMetroLinkBus[0] == 0 ? false : true;
                    Boolean isMetroLinkRoutee = isMetroLinkRoute[0] == 0 ? false : true;
                    Boolean isTramLinkk = isTramLink[0] == 0 ? false : true;

                    byteBuffer = ByteBuffer.wrap(latitude);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The 8 bytes are read as a little-endian IEEE 754 double.
                    double latituded = buffer.getDouble();

                    byteBuffer = ByteBuffer.wrap(longitude);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    double longituded = buffer.getDouble();
                    Boolean isActiveb = isActive[0] == 0 ? false : true;

                    byteBuffer = ByteBuffer.wrap(zone);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // Zone is a 2-byte little-endian short, like the id.
                    short zoned = buffer.getShort();

                    // Inactive stations are still read in full, so the byte count keeps step with
                    // the stream, but nothing from them is stored.
                    if (isActiveb) // if active construct the stirng stations model
                    {
                        Stations station = new Stations(Id, lineName, lineColorCode, lineNameAr, lineNameHn, stationCodee, stationSequencee, stationNamee, stationNameArr, stationNameHnn, isJunctionn, isMonoRailLinkk, connectedLineNamee, isMetroLinkBuss, isMetroLinkRoutee, isTramLinkk, latituded, longituded, isActiveb, zoned);
                        // Both maps are keyed by station code, so a later active record with the
                        // same code replaces the earlier name and model.
                        AppConstants.DB.getStationsList().put(stationCodee, stationNamee);
                        AppConstants.DB.getStations().put(stationCodee, station);
                    }
                }

                // Read metrolink feeder stations
                while (accumulated < feedersEnd)
                {
                    // Same pattern as lines: the id stays binary and the three text fields are
                    // trimmed, then inverted.
                    byte[] id = new byte[SIZE_FEEDER_ID];
                    byte[] stationCode = new byte[SIZE_FEEDER_STATION_CODE];
                    byte[] busNumber = new byte[SIZE_FEEDER_BUS_NUMBER];
                    byte[] towards = new byte[SIZE_FEEDER_TOWARDS];

                    accumulated += ReadFully(is, id);
                    accumulated += ReadFully(is, stationCode);
                    accumulated += ReadFully(is, busNumber);
                    accumulated += ReadFully(is, towards);

                    stationCode = Decode(stationCode);
                    busNumber = Decode(busNumber);
                    towards = Decode(towards);

                    byteBuffer = ByteBuffer.wrap(id);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    short feeder_id = buffer.getShort();
                    String station_Code = GetString(stationCode);
                    String bus_Number = GetString(busNumber);
                    String towardss = GetString(towards);

                    FeedersModel feedersModel = new FeedersModel(feeder_id, station_Code, bus_Number, towardss);
                    // Feeders are added in file order; station_Code is stored as read, with no
                    // lookup against the station maps.
                    AppConstants.DB.getFeeders().add(feedersModel);
                }

                // Read images buffer
                byte[] base64Buffer = new byte[SIZE_IBT_IMAGE_DATA_BASE64];
                // The image field starts right after the last feeder record, at feedersEnd when
                // every record was read whole.
                accumulated += ReadFully(is, base64Buffer);
                // GetString inverts all 574992 bytes in place and builds one string from them,
                // which setBufferMap then receives whole.
                String buffer_base64 = GetString(base64Buffer); // Getting whole images data is decoded
                AppConstants.DB.setBufferMap(buffer_base64);
                is.close();
            }
            is.close();

            // Read prices
            AppConstants.DB.getMonoRailFares().put("PGY", "0|10|10|0|20");
            // Fare entries are keyed by code, each a five-part pipe-separated string. They are put
            // even when the record sections were skipped, but not when an IOException was thrown
            // earlier, since the catch leaves the try.
            AppConstants.DB.getMonoRailFares().put("ALLP", "10|0|10|0|15");
            AppConstants.DB.getMonoRailFares().put("NMAL", "10|10|0|0|10");
            AppConstants.DB.getMonoRailFares().put("TPNT", "0|0|0|0|0");
            AppConstants.DB.getMonoRailFares().put("AAW", "20|10|15|0|0");
        }
        catch (IOException e)
        {
        }
        finally
        {
            // is stays null only when open threw, so there is nothing to close then; a failure
            // while closing is ignored.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {

                }
            }
        }
    }
}
