/*
 * Builds a polymorphic serializer for the sealed AndroidPreviewProgress hierarchy on each invoke,
 * cast to KSerializer<Any>. The first array lists the twelve subclasses, and the second gives a
 * serializer for each at the same index. The eight data-less cases use ObjectSerializer with their
 * fully qualified serial name. FastCompilationError, FastCompilationFailure, RenderingDone and
 * RenderingFailed use their own serializer(). The trailing empty array supplies no class
 * annotations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlin.reflect.KClass

internal object AndroidPreviewProgressCompanionClosure : () -> KSerializer<Any> {
  /**
   * The two arrays are paired by position, so their lengths must stay equal and their order must
   * match. When a subclass is added, it needs an entry in both arrays. For example, RenderingDone
   * is at index 9 in each, so encoding a RenderingDone uses the serializer at index 9 and writes
   * its serial name as the type tag. Serial names must also stay unique so that decoding can map a
   * tag back to exactly one subclass.
   */
  override fun invoke(): KSerializer<Any> =
    SealedClassSerializer(
      "fleet.mercury.protocol.compose.AndroidPreviewProgress",
      AndroidPreviewProgress::class,
      arrayOf<KClass<out AndroidPreviewProgress>>(
        AndroidPreviewProgress.AndroidNotConfigured::class,
        AndroidPreviewProgress.Configuration::class,
        AndroidPreviewProgress.CreatingRenderTask::class,
        AndroidPreviewProgress.FastCompilation::class,
        AndroidPreviewProgress.FastCompilationError::class,
        AndroidPreviewProgress.FastCompilationFailure::class,
        AndroidPreviewProgress.Inflating::class,
        AndroidPreviewProgress.Initialization::class,
        AndroidPreviewProgress.Rendering::class,
        AndroidPreviewProgress.RenderingDone::class,
        AndroidPreviewProgress.RenderingFailed::class,
        AndroidPreviewProgress.RenderingSkipped::class,
      ),
      arrayOf<KSerializer<out AndroidPreviewProgress>>(
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.AndroidNotConfigured", AndroidPreviewProgress.AndroidNotConfigured, arrayOf()),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.Configuration", AndroidPreviewProgress.Configuration, arrayOf()),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.CreatingRenderTask", AndroidPreviewProgress.CreatingRenderTask, arrayOf()),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.FastCompilation", AndroidPreviewProgress.FastCompilation, arrayOf()),
        AndroidPreviewProgress.FastCompilationError.serializer(),
        AndroidPreviewProgress.FastCompilationFailure.serializer(),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.Inflating", AndroidPreviewProgress.Inflating, arrayOf()),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.Initialization", AndroidPreviewProgress.Initialization, arrayOf()),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.Rendering", AndroidPreviewProgress.Rendering, arrayOf()),
        AndroidPreviewProgress.RenderingDone.serializer(),
        AndroidPreviewProgress.RenderingFailed.serializer(),
        ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.RenderingSkipped", AndroidPreviewProgress.RenderingSkipped, arrayOf()),
      ),
      arrayOf(),
    ) as KSerializer<Any>
}
