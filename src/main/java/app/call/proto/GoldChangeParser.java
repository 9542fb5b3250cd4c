/*
 * Protobuf parser for CallProto.GoldChange: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class GoldChangeParser extends AbstractParser<CallProto.GoldChange>{
    @Override
    public CallProto.GoldChange parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.GoldChange(input, extensionRegistry, null);
    }
}
