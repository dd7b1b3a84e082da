/*
 * Turns a string into a scaled QR code raster (Profile). encode chooses a mode, builds the header,
 * length, data, terminator and padding bits, splits them into Reed-Solomon blocks and interleaves
 * them. It then tries all eight mask patterns on one reused grid, keeps the lowest penalty and
 * paints the modules with a quiet zone. The class also truncates long strings nested inside lists
 * and maps, counting what it removes and recursing through the shared companion instance. Its
 * companion adds binary search, array sizing, equality and Flow-to-LiveData helpers.
 */
package app.places

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.g0_2
import androidx.lifecycle.h_2
import androidx.lifecycle.n
import app.errors.EncodingException
import app.util.AppHelpers
import app.util.HashMapHolder
import com.google.gson.internal.m_2
import ea.InstanceFactory
import f3.MatrixBuilder
import g8.FlagRegistry
import app.util3.DynamicHolder
import j6.ExperienceFormViewModel
import java.util.EnumMap
import java.util.Hashtable
import java.util.LinkedList
import java.util.TreeMap
import java.util.Vector
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArrayList
import k8.FlagSet
import k8.FlagSets
import k8.ValueProvider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.net.IntPair
import app.exceptions.EncodeHints
import app.exceptions.RequestFactory
import r.FieldTypeMapper
import r9.Matrix
import rb.BitBuffer
import rb.Profile
import rb.StringEncodings
import app.codec.gf.GaloisField
import ub.CodeMode
import ub.QrVersion
import vb.BlockPair
import vb.EncoderUtils
import vb.ModuleGrid
import zm.AuthHandler
import zm.HttpRequest
import zm.HttpResponse
import zm.HttpRoute

class QrEncoder : ExperienceFormViewModel, InstanceFactory, RequestFactory, m_2, ValueProvider, AuthHandler {

  fun transform(matrix: Matrix?, maxWidth: Float, maxHeight: Float) {

    throw NullPointerException()
  }

  /**
   * Always declines to build a follow-up request.
   */
  override fun authenticate(route: HttpRoute?, response: HttpResponse): HttpRequest? = null

  /**
   * Each call returns a new, empty ConcurrentHashMap.
   */
  override fun j(): Any = ConcurrentHashMap<Any?, Any?>()

  override fun createHolder(): Any = HashMapHolder()

  override fun createDefault(): Any? {
    val flagSet: FlagSet = FlagSets.DEFAULT
    // The result comes only from the shared FlagRegistry supplier.
    return FlagRegistry.instance.supplier().get()
  }

  /**
   * Contents must be non-empty and dimensions non-negative. Zero is allowed, and the output is
   * never smaller than the code plus its quiet zone. Throws EncodingException when the data
   * exceeds the chosen version's capacity or when any later size check fails.
   */
  @Suppress("UNCHECKED_CAST")
  @Throws(EncodingException::class)
  override fun encode(contents: String, hints: EncodeHints, width: Int, height: Int): Profile {

    if (contents.isEmpty()) {
      throw IllegalArgumentException("Found empty contents")
    }

    if (width < 0 || height < 0) {
      throw IllegalArgumentException(
        "Requested dimensions are too small: $width" + "x" + height
      )
    }

    val alphanumericTable = EncoderUtils.alphanumericTable

    val encoding = EncoderUtils.defaultCharset
    // Kanji mode is considered only when the default charset is Shift_JIS.
    val isShiftJis = StringEncodings.SHIFT_JIS.equals(encoding)

    // Pick an encoding mode appropriate for the content. Note that this will not attempt to use
    // multiple modes / segments even if that were more efficient. Twould be nice.
    val mode = detectMode(contents, CodeMode.BYTE, isShiftJis)

    // This will store the header information: the mode marker.
    val headerBits = BitBuffer()
    // The 4-bit mode marker comes before the character count field.
    headerBits.appendBits(mode.bits, 4)

    // Collect data within the main segment, separately, to count its size. Don't add it to
    // main payload yet.
    val dataBits = BitBuffer()
    // Data is encoded on its own so its bit length can be measured before a version is chosen.
    EncoderUtils.appendBytes(contents, mode, dataBits, encoding)

    // The version is chosen twice, since the first choice can change the width of the length field.
    val version = EncoderUtils.chooseVersion(
      EncoderUtils.calculateBitsNeeded(
        mode, headerBits, dataBits,
        EncoderUtils.chooseVersion(
          EncoderUtils.calculateBitsNeeded(mode, headerBits, dataBits, QrVersion.forNumber(1)), 1
        )
      ), 1
    )

    val headerAndDataBits = BitBuffer()
    headerAndDataBits.appendBitArray(headerBits)

    // Find "length" of main segment and write it
    val numLetters = if (mode == CodeMode.BYTE) dataBits.sizeInBytes() else contents.length
    val numBits = mode.characterCountBits(version)
    if (numLetters >= 1 shl numBits) throw EncodingException(
      "$numLetters is bigger than " + ((1 shl numBits) - 1)
    )
    headerAndDataBits.appendBits(numLetters, numBits)

    // Put data together into the overall payload
    headerAndDataBits.appendBitArray(dataBits)

    // The block layout of one error-correction level is picked by index from the version's table.
    val ecBlocks = version.ecBlocks[FieldTypeMapper.ordinal(1)]

    // Data capacity is total codewords minus all EC codewords. For example, 26 total with one
    // block of 10 EC codewords leaves 16 data bytes, which is 128 bits.
    val numDataBytes = version.totalCodewords - ecBlocks.ecCodewordsPerBlock * ecBlocks.blocks.sumOf { it.count }

    // Terminate the bits properly.
    val capacity = numDataBytes * 8
    if (headerAndDataBits.size > capacity) {
      throw EncodingException(
        "data bits cannot fit in the QR Code"
          + headerAndDataBits.size + " > " + capacity
      )
    }
    // The terminator is up to four zero bits, fewer if capacity is reached first.
    for (i in 0..3)
    {
      if (headerAndDataBits.size >= capacity)
      {
        break
      }
      headerAndDataBits.appendBit(false)
    }

    // If the last byte isn't 8-bit aligned, we'll add padding bits.
    val numBitsInLastByte = headerAndDataBits.size and 0x07
    if (numBitsInLastByte > 0)
    {
      var bitPosition = numBitsInLastByte
      while (bitPosition < 8)
      {
        headerAndDataBits.appendBit(false)
        bitPosition++
      }
    }

    val numPaddingBytes = numDataBytes - headerAndDataBits.sizeInBytes()
    // The remaining data bytes are filled alternately with 0xEC and 0x11, starting with 0xEC.
    for (i in 0 until numPaddingBytes)
    {
      val b: Int = if ((i and 1) == 0)
      {
        0xEC
      }
      else
      {
        0x11
      }
      headerAndDataBits.appendBits(b, 8)
    }

    if (headerAndDataBits.size != capacity)
    {
      throw EncodingException("Bits size does not equal capacity")
    }

    // Interleave data bits with error correction code.
    val numTotalBytes = version.totalCodewords
    val numRsBlocks = ecBlocks.blocks.sumOf { it.count }

    if (headerAndDataBits.sizeInBytes() != numDataBytes)
    {
      throw EncodingException("Number of bits and data bytes does not match")
    }

    // Since, we know the number of reedsolmon blocks, we can initialize the vector with the number.
    val blockPairs = ArrayList<BlockPair>(numRsBlocks)
    // This is the byte offset in headerAndDataBits where the next block's data starts; after the
    // loop it must equal numDataBytes.
    var dataBytesOffset = 0
    var maxNumDataBytes = 0
    var maxNumEcBytes = 0

    for (blockId in 0 until numRsBlocks)
    {
      val numDataBytesInBlock = IntArray(1)
      val numEcBytesInBlock = IntArray(1)

      if (blockId >= numRsBlocks) {
        throw EncodingException("Block ID too large")
      }

      // Blocks split into two groups, with each group-2 block holding one more data byte and the
      // same EC count; none of these values depend on blockId. For example, 70 total, 46 data and
      // 4 blocks give 2 blocks in group 2. Group 1 blocks have 17 total, 11 data and 6 EC bytes,
      // group 2 blocks have 18, 12 and 6, and 2×17 + 2×18 = 70.
      val numRsBlocksInGroup2 = numTotalBytes % numRsBlocks
      val numRsBlocksInGroup1 = numRsBlocks - numRsBlocksInGroup2
      val numTotalBytesInGroup1 = numTotalBytes / numRsBlocks
      val numDataBytesInGroup1 = numDataBytes / numRsBlocks
      val numDataBytesInGroup2 = numDataBytesInGroup1 + 1
      val numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1
      val numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2

      if (numEcBytesInGroup1 != numEcBytesInGroup2)
      {
        throw EncodingException("EC bytes mismatch")
      }

      if (numRsBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2)
      {
        throw EncodingException("RS blocks mismatch")
      }

      if (numTotalBytes
        !=
        (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 +
        (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1
      )
      {
        throw EncodingException("Total bytes mismatch")
      }

      // The first numRsBlocksInGroup1 block ids form group 1, and the remaining ids form group 2.
      if (blockId < numRsBlocksInGroup1)
      {
        numDataBytesInBlock[0] = numDataBytesInGroup1
        numEcBytesInBlock[0] = numEcBytesInGroup1
      }
      else
      {
        numDataBytesInBlock[0] = numDataBytesInGroup2
        numEcBytesInBlock[0] = numEcBytesInGroup2
      }

      val size = numDataBytesInBlock[0]
      val dataBytes = ByteArray(size)
      var dataBitsOffset = dataBytesOffset * 8
      // Bytes are rebuilt most-significant bit first, starting at this block's offset.
      for (j in dataBytes.indices)
      {
        var num = 0
        for (k in 0..7)
        {
          if (headerAndDataBits.get(dataBitsOffset))
          {
            num = (1 shl 7 - k) or num
          }
          dataBitsOffset++
        }
        dataBytes[j] = num.toByte()
      }

      // Get the RS codewords for the current block
      val numEcBytes = numEcBytesInBlock[0]
      val errorCorrectionWords = IntArray(size + numEcBytes)
      for (j in 0 until size)
      {
        // Masking to 0..255 turns negative bytes into unsigned codewords.
        errorCorrectionWords[j] = dataBytes[j].toInt() and 0xFF
      }

      // After this call, the trailing numEcBytes slots of the array are read back as the block's
      // EC bytes.
      DynamicHolder(GaloisField.QR_CODE_FIELD).encode(errorCorrectionWords, numEcBytes)

      val errorCorrectionBytes = ByteArray(numEcBytes)
      for (j in errorCorrectionBytes.indices)
      {
        errorCorrectionBytes[j] = errorCorrectionWords[size + j].toByte()
      }
      blockPairs.add(BlockPair(dataBytes, errorCorrectionBytes))

      // These maxima bound the interleaving loops below.
      maxNumDataBytes = Math.max(maxNumDataBytes, size)
      maxNumEcBytes = Math.max(maxNumEcBytes, numEcBytes)

      dataBytesOffset += numDataBytesInBlock[0]
    }

    if (numDataBytes != dataBytesOffset)
    {
      throw EncodingException("Data bytes does not match offset")
    }

    val finalBits = BitBuffer()

    // First add data codewords, interleaved
    for (i in 0 until maxNumDataBytes)
    {
      // This takes byte i of each block in block order. In the 4-block example, index 11 exists
      // only in the group-2 blocks, so the shorter blocks are skipped there.
      for (block in blockPairs)
      {
        val blockData = block.dataBytes
        if (i < blockData.size)
        {
          finalBits.appendBits(blockData[i].toInt(), 8)
        }
      }
    }
    // Then add ECC codewords, interleaved
    for (i in 0 until maxNumEcBytes)
    {
      for (block in blockPairs)
      {
        val blockEc = block.errorCorrectionBytes
        if (i < blockEc.size)
        {
          finalBits.appendBits(blockEc[i].toInt(), 8)
        }
      }
    }

    if (numTotalBytes != finalBits.sizeInBytes()) {
      throw EncodingException(
        "Interleaving error: " + numTotalBytes + " and " + finalBits.sizeInBytes() + " differ."
      )
    }

    // matrix creation starts here
    // Choose the mask pattern and set to "qrCode".

    val matrixWidth = version.versionNumber * 4 + 17
    // The side length is version*4+17, for example 21 for version 1. The same grid is overwritten
    // for every mask tried.
    val byteMatrix = ModuleGrid(matrixWidth, matrixWidth)

    // The strict comparison below keeps the earliest pattern on ties.
    var bestDemeritScore = Int.MAX_VALUE
    var bestMaskPattern = -1

    for (maskPattern in 0..7)
    {
      MatrixBuilder.buildMatrix(finalBits, 1, version, maskPattern, byteMatrix)

      // Rule 1: runs of same-colored modules, horizontal and vertical
      val horizontalPenalty = AppHelpers.applyMaskPenaltyRule1(byteMatrix, true)
      // Rule 1 adds the helper's vertical and horizontal scores.
      var penalty = AppHelpers.applyMaskPenaltyRule1(byteMatrix, false) + horizontalPenalty

      // Rule 2: 2x2 blocks of the same color
      val cells2 = byteMatrix.cells as Array<ByteArray>
      val width2 = byteMatrix.width
      val height2 = byteMatrix.height
      var sameColorBlocks = 0
      // Overlapping 2x2 blocks each count, so a uniform 3x2 area holds two blocks and adds 6.
      for (y in 0 until height2 - 1)
      {
        val row = cells2[y]
        for (x in 0 until width2 - 1)
        {
          val value = row[x]
          if (value == row[x + 1])
          {
            val nextRow = y + 1
            if (value == cells2[nextRow][x] && value == cells2[nextRow][x + 1])
            {
              sameColorBlocks++
            }
          }
        }
      }
      penalty = sameColorBlocks * 3 + penalty

      // Rule 3: finder-like 1:1:3:1:1 patterns next to four light modules
      val cells3 = byteMatrix.cells as Array<ByteArray>
      val width3 = byteMatrix.width
      val height3 = byteMatrix.height
      var finderPatterns = 0
      for (y in 0 until height3)
      {
        for (x in 0 until width3)
        {
          val row = cells3[y]
          // The horizontal pattern is dark, light, three dark, light, dark. It counts if the four
          // cells before it are all light; otherwise it counts only if four cells exist after it
          // and are all light.
          if (x + 6 < width3 && row[x].toInt() == 1 && row[x + 1].toInt() == 0 && row[x + 2].toInt() == 1
            && row[x + 3].toInt() == 1 && row[x + 4].toInt() == 1 && row[x + 5].toInt() == 0 && row[x + 6].toInt() == 1)
          {
            var lightBefore = false
            val beforeStart = x - 4
            if (beforeStart >= 0 && row.size >= x)
            {
              lightBefore = true
              for (k in beforeStart until x)
              {
                if (row[k].toInt() == 1)
                {
                  lightBefore = false
                  break
                }
              }
            }
            if (!lightBefore)
            {
              var lightAfter = false
              val afterStart = x + 7
              val afterEnd = x + 11
              if (afterStart >= 0 && row.size >= afterEnd)
              {
                lightAfter = true
                for (k in afterStart until afterEnd)
                {
                  if (row[k].toInt() == 1)
                  {
                    lightAfter = false
                    break
                  }
                }
              }
              if (lightAfter)
              {
                finderPatterns++
              }
            }
            else
            {
              finderPatterns++
            }
          }
          // The vertical variant lets the helper check four light modules above or below.
          if (y + 6 < height3 && cells3[y][x].toInt() == 1 && cells3[y + 1][x].toInt() == 0
            && cells3[y + 2][x].toInt() == 1 && cells3[y + 3][x].toInt() == 1 && cells3[y + 4][x].toInt() == 1
            && cells3[y + 5][x].toInt() == 0 && cells3[y + 6][x].toInt() == 1
            && (AppHelpers.isWhiteVertical(cells3, x, y - 4, y) || AppHelpers.isWhiteVertical(cells3, x, y + 7, y + 11)))
          {
            finderPatterns++
          }
        }
      }
      // Each finder-like match adds 40.
      penalty = finderPatterns * 40 + penalty

      // Rule 4: balance of dark and light modules
      val cells4 = byteMatrix.cells as Array<ByteArray>
      val width4 = byteMatrix.width
      val height4 = byteMatrix.height
      var darkCells = 0
      for (y in 0 until height4)
      {
        val row = cells4[y]
        for (x in 0 until width4)
        {
          if (row[x].toInt() == 1)
          {
            darkCells++
          }
        }
      }
      val numTotalCells = byteMatrix.height * byteMatrix.width
      // The deviation of dark modules from half is measured in whole tenths, truncated, then
      // multiplied by 10. For example, 441 cells with 250 dark give |500-441|*10/441 = 1, so 10
      // points.
      penalty = Math.abs(darkCells * 2 - numTotalCells) * 10 / numTotalCells * 10 + penalty

      if (penalty < bestDemeritScore)
      {
        bestMaskPattern = maskPattern
        bestDemeritScore = penalty
      }
    }

    // The grid still holds the last pattern tried, so it is rebuilt with the winner.
    MatrixBuilder.buildMatrix(finalBits, 1, version, bestMaskPattern, byteMatrix)

    val matrixWidth2 = byteMatrix.width
    val matrixHeight = byteMatrix.height

    // Four light modules of quiet zone are added on each side.
    val qrWidth: Int = matrixWidth2 + 8
    val qrHeight: Int = matrixHeight + 8
    val outputWidth = Math.max(width, qrWidth)
    val outputHeight = Math.max(height, qrHeight)
    // This is the integer scale per module. For example, version 1 with a requested width and
    // height of 0 gives a 29x29 output and a multiple of 1.
    val multiple: Int = Math.min(outputWidth / qrWidth, outputHeight / qrHeight)

    // Padding includes both the quiet zone and the extra white pixels to accomodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    val leftPadding: Int = (outputWidth - matrixWidth2 * multiple) / 2
    var topPadding: Int = (outputHeight - matrixHeight * multiple) / 2

    val output = Profile(outputWidth, outputHeight)

    var inputY = 0
    while (inputY < matrixHeight)
    {
      var inputX = 0
      var outputX = leftPadding
      while (inputX < matrixWidth2)
      {
        // A dark module (1) is painted as a multiple×multiple square; light modules are left
        // unpainted.
        if (byteMatrix.get(inputX, inputY).toInt() == 1)
        {
          output.setRegion(outputX, topPadding, multiple, multiple)
        }
        inputX++
        outputX += multiple
      }
      inputY++
      topPadding += multiple
    }

    return output
  }

  /**
   * A non-digit alphanumeric character selects ALPHANUMERIC, digits alone give NUMERIC, and any
   * other character returns byteMode immediately. Kanji is tried first only when isShiftJis is
   * set.
   */
  private fun detectMode(contents: String, byteMode: CodeMode, isShiftJis: Boolean): CodeMode
  {
    if (isShiftJis && EncoderUtils.isOnlyDoubleByteKanji(contents))
    {
      return CodeMode.KANJI
    }

    // Otherwise, figure out if we can do a numeric or alphanumeric mode.
    var hasNumeric = false
    var hasAlphanumeric = false
    for (element in contents)
    {
      if (element in '0'..'9')
      {
        hasNumeric = true
      }
      else if (EncoderUtils.alphanumericCode(element) != -1)
      {
        hasAlphanumeric = true
      }
      else
      {
        // If bytes, takes lowest priority
        return byteMode
      }
    }
    return if (hasAlphanumeric)
    {
      CodeMode.ALPHANUMERIC
    }
    else if (hasNumeric)
    {
      CodeMode.NUMERIC
    }
    else byteMode
  }

  /**
   * Strings are cut only when they exceed maxLength by at least 25. For example, maxLength 10 and
   * a 40-character string give the first 10 characters plus "***<30> CHARS TRUNCATED***", while a
   * 30-character string is returned unchanged.
   */
  fun truncate(maxLength: Int, str: String): String {

    var string = str
    val excess = string.length - maxLength

    if (excess >= 25) {

      val builder = StringBuilder()

      val prefix = str.substring(0, maxLength)

      string = builder.append(prefix)
        .append("***<")
        .append(excess)
        .append("> CHARS TRUNCATED***")
        .toString()
    }

    return string
  }

  /**
   * Walks the list in place and returns the pair (strings truncated, characters removed),
   * recursing into nested maps and collections. Elements of other types are left as they are.
   */
  @Suppress("UNCHECKED_CAST")
  fun truncateList(maxLength: Int, list: MutableList<Any?>): IntPair {

    val size = list.size

    var truncatedCount = 0
    var truncatedChars = 0

    for (index in 0 until size) {
      // Recursion and string cutting go through the shared companion instance.
      val truncator = sharedInstance
      var item = list[index]

      // ---- STRING ----
      if (item is String && item.length > maxLength) {

        val truncated = truncator.truncate(maxLength, item)
        val excess = item.length - maxLength
        list[index] = truncated
        // A string is counted only if truncate changed it, which requires an excess of at least
        // 25.
        if (truncated != item) {
          truncatedCount++
          truncatedChars += excess
        }
        continue
      }

      // ---- MAPS AND COLLECTIONS ----
      val result = when {
        // Recognised mutable map and list types are truncated in place.
        isMapType(item) -> truncator.truncateMap(maxLength, item as MutableMap<String, Any?>)

        isListType(item) -> truncator.truncateList(maxLength, item as MutableList<Any?>)

        item is Map<*, *> -> {
          // Other maps are truncated in a mutable copy that replaces the original
          val mutableMap = item.toMutableMap() as MutableMap<String, Any?>
          item = mutableMap
          truncator.truncateMap(maxLength, mutableMap)
        }

        item is Collection<*> -> {
          // Other collections are truncated in a mutable copy that replaces the original
          val mutableList = item.toMutableList()
          item = mutableList
          truncator.truncateList(maxLength, mutableList)
        }

        else -> continue
      }

      // This writes back either the same object or the mutable copy made above.
      list[index] = item
      truncatedCount += result.first
      truncatedChars += result.second
    }

    return IntPair(truncatedCount, truncatedChars)
  }

  /**
   * This is the map counterpart of truncateList: string values are cut and nested containers
   * handled the same way, with counts summed into the returned pair.
   */
  @Suppress("UNCHECKED_CAST")
  fun truncateMap(maxLength: Int, map: MutableMap<String, Any?>): IntPair {

    val iterator = map.entries.iterator()

    var truncatedCount = 0
    var truncatedChars = 0

    while (iterator.hasNext()) {
      val entry = iterator.next()
      val truncator = sharedInstance
      var value = entry.value

      if (value is String && value.length > maxLength) {

        val truncated = truncator.truncate(maxLength, value)
        val excess = value.length - maxLength
        // Replacing the value through the entry avoids structural changes while iterating.
        entry.setValue(truncated)
        if (truncated != value) {
          truncatedCount++
          truncatedChars += excess
        }
        continue
      }

      // ---- MAPS AND COLLECTIONS ----
      val result: IntPair =

        when {
          isMapType(value) -> truncator.truncateMap(maxLength, value as MutableMap<String, Any?>)

          isListType(value) -> truncator.truncateList(maxLength, value as MutableList<Any?>)

          value is Map<*, *> -> {
            val mutableMap = value.toMutableMap() as MutableMap<String, Any?>
            value = mutableMap
            truncator.truncateMap(maxLength, mutableMap)
          }

          value is Collection<*> -> {
            val mutableList = value.toMutableList()
            value = mutableList
            truncator.truncateList(maxLength, mutableList)
          }

          else -> continue
        }

      // This stores the copy, or the same container, back into the entry.
      entry.setValue(value)
      truncatedCount += result.first
      truncatedChars += result.second
    }

    return IntPair(truncatedCount, truncatedChars)
  }

  companion object {

    /**
     * instance and sharedInstance are two separate objects; the truncation methods recurse only
     * through sharedInstance.
     */
    @JvmField
    val instance = QrEncoder()

    @JvmField
    val sharedInstance = QrEncoder()

    @JvmField
    val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

    @JvmField
    val EMPTY_LONG_ARRAY = LongArray(0)

    @JvmField
    val EMPTY_INT_ARRAY = IntArray(0)

    @JvmField
    val ATTRS_NAME_ID_TAG = intArrayOf(
      android.R.attr.name,
      android.R.attr.id,
      android.R.attr.tag
    )

    @JvmField
    val ATTRS_NAME_TAG = intArrayOf(
      android.R.attr.name,
      android.R.attr.tag
    )

    @JvmStatic
    fun isListType(obj: Any?): Boolean {

      // Only these list classes are treated as mutable in place; other collections are copied.
      return obj is ArrayList<*> || obj is LinkedList<*> || obj is CopyOnWriteArrayList<*> || obj is Vector<*>
    }

    @JvmStatic
    fun isMapType(obj: Any?): Boolean {

      // Only these map classes are treated as mutable in place; other maps are copied.
      return obj is HashMap<*, *> || obj is TreeMap<*, *> || obj is ConcurrentMap<*, *> ||
        obj is EnumMap<*, *> || obj is Hashtable<*, *> || obj is WeakHashMap<*, *>
    }

    /**
     * Wraps the flow in LiveData built with a 5000 ms argument. A StateFlow's current value is
     * published immediately, through a different call depending on whether the caller is on the
     * main thread.
     */
    @JvmStatic
    fun toLiveData(flow: Flow<Any?>): LiveData<Any?> {

      val context = EmptyCoroutineContext
      val block = n(flow, null)
      val liveData: g0_2<Any?> = h_2(context, 5000L, block)

      // A state flow already has a value: publish it right away
      if (flow is StateFlow<*>) {
        if (ArchTaskExecutor.getInstance().isMainThread) {
          liveData.m(flow.value)
        } else {
          liveData.j(flow.value)
        }
      }

      return liveData
    }

    @JvmStatic
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {

      var low = 0
      var high = size - 1

      while (low <= high) {
        val mid = low + high ushr 1
        val midValue = array[mid]

        if (midValue < value) {
          low = mid + 1

        } else if (midValue <= value) {
          return mid

        } else
          high = mid - 1

      }

      return (0 + 1 + low) * -1
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {

      var low = 0

      var high = size - 1

      while (low <= high) {
        val mid = (low + high).ushr(1)
        val midValue: Long = array[mid]

        if (midValue < value) {
          low = mid + 1

        } else if (midValue <= value) return mid

        else {
          high = mid - 1
        }
      }

      return (0 + 1 + low) * -1
    }

    @JvmStatic
    fun objectsEqual(first: Any?, second: Any?): Boolean = first === second || first != null && first.equals(second)

    @JvmStatic
    fun idealIntArraySize(need: Int): Int {

      var bytes: Int = need * 4

      for (shift in 4..31) {
        val candidate = (1 shl shift) - 12

        if (bytes <= candidate) {
          bytes = candidate
          break
        }
      }

      return (bytes / 4)
    }

    @JvmStatic
    fun idealLongArraySize(need: Int): Int {

      var bytes: Int = need * 8

      for (shift in 4..31) {
        val candidate = (1 shl shift) - 12

        if (bytes <= candidate) {
          bytes = candidate
          break
        }
      }

      return (bytes / 8)
    }
  }
}
