/*
 * Models a conversation attachment as one of two closed variants: a local file reached through a
 * URI or a remote file reached through a URL. Both carry a name, type, size and checksum. Each
 * variant writes its own equality, hash and text form over all five of its fields, so instances
 * behave as values in sets and map keys. FileAttachment is just another name for the same base
 * type.
 */
package com.belretec.messenger.conversation

public sealed class Attachment(
   public open val name: String,
   public open val extension: AttachmentType,
   public open val size: Long,
   public open val checksum: String
) {
   public class LocalFileAttachment(
      public override val name: String,
      public override val extension: AttachmentType,
      public override val size: Long,
      public override val checksum: String,
      public val uri: String
   ) : Attachment(name, extension, size, checksum) {
      public override fun toString(): String {
         return "Local(name=${this.name}, extension=${this.extension}, size=${this.size}, checksum=${this.checksum}, uri=${this.uri})";
      }

      /**
       * Folds the five field hashes in declaration order with multiplier 31, and Int arithmetic
       * wraps on overflow. Every field that equals compares feeds in, so equal objects hash alike.
       */
      public override fun hashCode(): Int {
         val nameHash: Int = this.name.hashCode();
         val extensionHash: Int = this.extension.hashCode();
         return (((nameHash * 31 + extensionHash) * 31 + this.size.hashCode()) * 31 + this.checksum.hashCode()) * 31 + this.uri.hashCode();
      }

      /**
       * Identity is checked first. A RemoteFileAttachment with identical fields fails the type
       * check, so the two kinds never compare equal. Fields are then compared in order, and the
       * first mismatch returns false.
       */
      public override operator fun equals(other: Any?): Boolean {
         if (this === other) {
            return true;
         } else if (other !is Attachment.LocalFileAttachment) {
            return false;
         } else {
            val that: Attachment.LocalFileAttachment = other;
            if (!(this.name == that.name)) {
               return false;
            } else if (!(this.extension == that.extension)) {
               return false;
            } else if (!(this.size == that.size)) {
               return false;
            } else if (!(this.checksum == that.checksum)) {
               return false;
            } else {
               return this.uri == that.uri;
            }
         }
      }
   }

   public class RemoteFileAttachment(
      public override val name: String,
      public override val extension: AttachmentType,
      public override val size: Long,
      public override val checksum: String,
      public val url: String
   ) : Attachment(name, extension, size, checksum) {
      /**
       * The Remote( prefix and the url label are the only parts that tell this text apart from a
       * local attachment with the same fields.
       */
      public override fun toString(): String {
         return "Remote(name=${this.name}, extension=${this.extension}, size=${this.size}, checksum=${this.checksum}, url=${this.url})";
      }

      public override fun hashCode(): Int {
         val nameHash: Int = this.name.hashCode();
         val extensionHash: Int = this.extension.hashCode();
         // Same scheme as the local variant, with url in the last slot, so a local and a remote
         // attachment with equal fields and matching uri and url strings get the same hash even
         // though they are not equal.
         return (((nameHash * 31 + extensionHash) * 31 + this.size.hashCode()) * 31 + this.checksum.hashCode()) * 31 + this.url.hashCode();
      }

      public override operator fun equals(other: Any?): Boolean {
         if (this === other) {
            return true;
         } else if (other !is Attachment.RemoteFileAttachment) {
            return false;
         } else {
            val that: Attachment.RemoteFileAttachment = other;
            if (!(this.name == that.name)) {
               return false;
            } else if (!(this.extension == that.extension)) {
               return false;
            } else if (!(this.size == that.size)) {
               return false;
            } else if (!(this.checksum == that.checksum)) {
               return false;
            } else {
               return this.url == that.url;
            }
         }
      }
   }
}

typealias FileAttachment = Attachment
